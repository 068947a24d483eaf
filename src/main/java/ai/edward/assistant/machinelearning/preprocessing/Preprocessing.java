package ai.edward.assistant.machinelearning.preprocessing;

/**
 * Turns the model's raw input (text) into the arrays its input tensors take. calculate runs the
 * step and getProcessedObject returns its result, until the next calculate.
 *
 * @param <I> the input taken by calculate
 * @param <O> the result handed to the model
 */
public interface Preprocessing<I, O> {

    void calculate(I object) throws IncorrectObjectException;

    O getProcessedObject();
}
