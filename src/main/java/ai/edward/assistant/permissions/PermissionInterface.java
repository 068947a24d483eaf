package ai.edward.assistant.permissions;

/**
 * Interface that defines methods that events from handling permission should call.
 */
public interface PermissionInterface {

    /**
     * Set the actual task that should be run from calling class on permission request result.
     *
     * @param taskToRunOnPermissionResult Permission task to run.
     */
    void setTaskToRunOnPermissionResult(Runnable taskToRunOnPermissionResult);

    /**
     * Set the actual task that should be run from calling class on system alert window permission
     * request result.
     *
     * @param taskToRunOnPermissionResult Permission task to run.
     * @param reqCode                     request code used for the permission request.
     */
    void setTaskToRunOnSystemAlertWindowResult(Runnable taskToRunOnPermissionResult, int reqCode);
}
