/*
 * The app's AIDL interface in the form the aidl tool generates for
 * ai/edward/assistant/AssistantAidlInterface.aidl:
 *
 * interface AssistantAidlInterface {
 *     void notify(String eventType, String event);
 *     String request(String requestType, String request);
 * }
 *
 * The helper app calls it with Base64-encoded protobuf messages (see AssistantAidlService).
 */
package ai.edward.assistant;

public interface AssistantAidlInterface extends android.os.IInterface
{
  /** Default implementation for AssistantAidlInterface. */
  public static class Default implements ai.edward.assistant.AssistantAidlInterface
  {
    @Override public void notify(java.lang.String eventType, java.lang.String event) throws android.os.RemoteException
    {
    }
    @Override public java.lang.String request(java.lang.String requestType, java.lang.String request) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ai.edward.assistant.AssistantAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "ai.edward.assistant.AssistantAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an ai.edward.assistant.AssistantAidlInterface interface,
     * generating a proxy if needed.
     */
    public static ai.edward.assistant.AssistantAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ai.edward.assistant.AssistantAidlInterface))) {
        return ((ai.edward.assistant.AssistantAidlInterface)iin);
      }
      return new ai.edward.assistant.AssistantAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_notify:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.notify(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_request:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _result = this.request(_arg0, _arg1);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ai.edward.assistant.AssistantAidlInterface
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void notify(java.lang.String eventType, java.lang.String event) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(eventType);
          _data.writeString(event);
          boolean _status = mRemote.transact(Stub.TRANSACTION_notify, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String request(java.lang.String requestType, java.lang.String request) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(requestType);
          _data.writeString(request);
          boolean _status = mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    static final int TRANSACTION_notify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_request = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void notify(java.lang.String eventType, java.lang.String event) throws android.os.RemoteException;
  public java.lang.String request(java.lang.String requestType, java.lang.String request) throws android.os.RemoteException;
}
