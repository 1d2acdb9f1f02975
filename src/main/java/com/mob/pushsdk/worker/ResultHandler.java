/*
 * Turns a message's Boolean flag into a call on an Operation.Callback: true calls onSuccess, and
 * anything else goes to Manager.dispatchCallback.
 */
package com.mob.pushsdk.worker;

import android.os.Handler;
import android.os.Message;
import com.mob.pushsdk.biz.ErrorReporter;

class ResultHandler implements Handler.Callback {
	final Manager manager;
	final Operation.Callback callback;

	ResultHandler(Manager manager, Operation.Callback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			if (callback != null) {
				// msg.obj carries a Boolean success flag
				if (msg != null && (Boolean) msg.obj) {
					callback.onSuccess();
				} else {
					Manager.dispatchCallback(manager, callback);
				}
			}
		} catch(Throwable t) {
			// A null or non-Boolean obj throws here; the error is reported and the callback is
			// still dispatched.
			ErrorReporter.getInstance().report(t);
			Manager.dispatchCallback(manager, callback);
		}

		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
