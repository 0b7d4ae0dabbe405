/*
 * Parcelable holder for an IResultReceiver binder. Unparceling wraps the incoming binder. Writing
 * creates a MainThreadReceiver on first use and sends its binder; calls on that binder reach
 * onReceiveResult, going through the handler when one is set.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable{
    IResultReceiver receiver;
    final Handler handler;
    final boolean isLocal;
    ResultReceiver(Parcel in) {
        isLocal = false;
        handler = null;
        // The handler and isLocal are fixed here; asInterface returns null when the parcel held a
        // null binder.
        receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writers create one receiver and write the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new MainThreadReceiver();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }
    class MainThreadReceiver extends IResultReceiver.Stub{

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // With no handler, the callback runs on the calling binder thread.
            if (handler != null) {
                handler.post(new ReceiveResultTask(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }
    /**
     * Carries one result to the handler's thread.
     */
    class ReceiveResultTask implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiveResultTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

}
