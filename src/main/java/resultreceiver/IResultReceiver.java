/*
 * Binder interface for delivering a result code and an optional Bundle across processes. Stub is
 * the receiving side: it registers itself under a descriptor string, and onTransact unpacks
 * incoming calls into onReceiveResult. asInterface turns a binder into an IResultReceiver, giving
 * back the local object in the same process or a Proxy around a remote binder.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface{


   void onReceiveResult(int resultCode, Bundle resultData);

    abstract class Stub extends Binder implements IResultReceiver {

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // This descriptor must match the one used in asInterface and onTransact, or local
            // lookups and interface checks fail.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        /**
         * Cast an IBinder object into an IResultReceiver interface,
         * generating a proxy if needed.
         */
        public static IResultReceiver asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds this Stub only when the binder lives in the caller's
            // process; otherwise a Proxy wraps it.
            IInterface iin = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (((iin != null) && (iin instanceof IResultReceiver))) {
                return ((IResultReceiver)iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Interface queries are answered with the descriptor.
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                // onReceiveResult transaction
                case 1: {
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode;
                    resultCode = data.readInt();
                    Bundle resultData;
                    // A nonzero int flag means a parceled Bundle follows; a zero flag gives a null
                    // resultData.
                    if ((0 != data.readInt())) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }
                    onReceiveResult(resultCode, resultData);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
            }
        }
    }
}
