package app.reports;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class LatestReportQueue extends AsyncTaskLoader {

	private Object pending;

	public LatestReportQueue(Context context) {
		super(context);
	}

	/**
	 * Records data as pending only while isReset() is false, and passes it to super.deliverResult
	 * only when isStarted() is also true.
	 */
	@Override
	public void deliverResult(Object data) {
		// keep the latest value and pass it on only when the superclass allows it
		if (!isReset()) {
			this.pending = data;
			if (isStarted()) {
				super.deliverResult(data);
			}
		}
	}

	@Override
	protected void onStartLoading() {
		if (this.pending != null) {
			this.deliverResult(this.pending);
		}
		if (this.takeContentChanged() || this.pending == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		onStopLoading();
		if (this.pending != null) {
			this.pending = null;
		}
	}
}
