package app.reports;

import android.content.Context;

import a.a.a.c.a_2;

public abstract class LatestReportQueue extends a_2 {

	private Object pending;

	public LatestReportQueue(Context context) {
		super(context);
	}

	/**
	 * Records data as pending only while t() is false, and passes it to super.b only when r() is
	 * also true.
	 */
	@Override
	public void b(Object data) {
		// keep the latest value and pass it on only when the superclass allows it
		if (!t()) {
			this.pending = data;
			if (r()) {
				super.b(data);
			}
		}
	}

	@Override
	protected void h() {
		if (this.pending != null) {
			this.b(this.pending);
		}
		if (this.A() || this.pending == null) {
			v();
		}
	}

	@Override
	protected void i() {
		b();
	}

	@Override
	protected void j() {
		i();
		if (this.pending != null) {
			this.pending = null;
		}
	}
}
