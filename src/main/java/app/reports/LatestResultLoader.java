package app.reports;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class LatestResultLoader extends AsyncTaskLoader {

	private Object latestResult;

	public LatestResultLoader(Context context) {
		super(context);
	}

	/**
	 * Keeps data as the latest result only while isReset() is false, and passes it to
	 * super.deliverResult only when isStarted() is also true.
	 */
	@Override
	public void deliverResult(Object data) {
		// keep the latest value and pass it on only when the superclass allows it
		if (!isReset()) {
			this.latestResult = data;
			if (isStarted()) {
				super.deliverResult(data);
			}
		}
	}

	@Override
	protected void onStartLoading() {
		if (this.latestResult != null) {
			this.deliverResult(this.latestResult);
		}
		if (this.takeContentChanged() || this.latestResult == null) {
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
		if (this.latestResult != null) {
			this.latestResult = null;
		}
	}
}
