/*
 * The helper app's AIDL interface in the form the aidl tool generates for
 * ai/assistant/helper/HelperAidlInterface.aidl:
 *
 * interface HelperAidlInterface {
 *     void notify(String objectType, String objectValue);
 *     List<String> getCallLogRecords(int max, int lastId);
 *     List<String> getSmsRecords(long max, long lastId, long fromTime);
 *     List<String> getMmsRecords(long max, long lastId, long fromTime);
 * }
 *
 * The app binds it with the action ai.edward.helper.INVOKE_ACTION (see AssistantService). Records
 * come back as Base64-encoded protobuf messages (CallLogRecord, SmsRecord, MmsRecord).
 */
package ai.assistant.helper;

public interface HelperAidlInterface extends android.os.IInterface
{
  /** Default implementation for HelperAidlInterface. */
  public static class Default implements ai.assistant.helper.HelperAidlInterface
  {
    @Override public void notify(java.lang.String objectType, java.lang.String objectValue) throws android.os.RemoteException
    {
    }
    @Override public java.util.List<java.lang.String> getCallLogRecords(int max, int lastId) throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.util.List<java.lang.String> getSmsRecords(long max, long lastId, long fromTime) throws android.os.RemoteException
    {
      return null;
    }
    @Override public java.util.List<java.lang.String> getMmsRecords(long max, long lastId, long fromTime) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ai.assistant.helper.HelperAidlInterface
  {
    private static final java.lang.String DESCRIPTOR = "ai.assistant.helper.HelperAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an ai.assistant.helper.HelperAidlInterface interface,
     * generating a proxy if needed.
     */
    public static ai.assistant.helper.HelperAidlInterface asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ai.assistant.helper.HelperAidlInterface))) {
        return ((ai.assistant.helper.HelperAidlInterface)iin);
      }
      return new ai.assistant.helper.HelperAidlInterface.Stub.Proxy(obj);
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
        case TRANSACTION_getCallLogRecords:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.util.List<java.lang.String> _result = this.getCallLogRecords(_arg0, _arg1);
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_getSmsRecords:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          java.util.List<java.lang.String> _result = this.getSmsRecords(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        case TRANSACTION_getMmsRecords:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          java.util.List<java.lang.String> _result = this.getMmsRecords(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeStringList(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements ai.assistant.helper.HelperAidlInterface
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
      @Override public void notify(java.lang.String objectType, java.lang.String objectValue) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(objectType);
          _data.writeString(objectValue);
          boolean _status = mRemote.transact(Stub.TRANSACTION_notify, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.util.List<java.lang.String> getCallLogRecords(int max, int lastId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(max);
          _data.writeInt(lastId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getCallLogRecords, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<java.lang.String> getSmsRecords(long max, long lastId, long fromTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(max);
          _data.writeLong(lastId);
          _data.writeLong(fromTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getSmsRecords, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<java.lang.String> getMmsRecords(long max, long lastId, long fromTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<java.lang.String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(max);
          _data.writeLong(lastId);
          _data.writeLong(fromTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getMmsRecords, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createStringArrayList();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    static final int TRANSACTION_notify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getCallLogRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getSmsRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getMmsRecords = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  public void notify(java.lang.String objectType, java.lang.String objectValue) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getCallLogRecords(int max, int lastId) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getSmsRecords(long max, long lastId, long fromTime) throws android.os.RemoteException;
  public java.util.List<java.lang.String> getMmsRecords(long max, long lastId, long fromTime) throws android.os.RemoteException;
}
