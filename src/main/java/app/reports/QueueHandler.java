/*
 * Runs queue work on the looper it is given. sendEnqueue and sendDrain post messages, and
 * handleMessage calls store or drain on that looper's thread one message at a time in posting
 * order, so storing and draining never overlap.
 */
package app.reports;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class QueueHandler extends Handler {
	private static final int MSG_ENQUEUE = 1;
	private static final int MSG_DRAIN = 2;
	private final ReportQueue queue;

	public QueueHandler(ReportQueue queue, Looper looper) {
		super(looper);
		this.queue = queue;
	}

	public void sendDrain() {
		sendMessage(obtainMessage(MSG_DRAIN));
	}

	public void sendEnqueue(String content) {
		sendMessage(obtainMessage(MSG_ENQUEUE, content));
	}

	@Override
	public void handleMessage(Message inputMessage) {
		super.handleMessage(inputMessage);
		switch (inputMessage.what) {
			case MSG_ENQUEUE:
				this.queue.store((String) inputMessage.obj);
				break;
			case MSG_DRAIN:
				this.queue.drain();
				break;
		}
	}
}
