/*
 * a() turns the delay from c.f.a(c.e) into an uptime stored in c_3, queues itself again on c.a
 * when allowed, and sends -1 through c.i if no -1 message is pending.
 */
package pl.droidsonroids.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Computes the delay of the next frame, reschedules itself and requests an invalidation.
 */
class f extends g {

    f(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void a() {
        final long realDelay = c.f.a(c.e);
        // A negative delay stops the cycle: c_3 becomes Long.MIN_VALUE and b_3 becomes false.
        // Example: a delay of 100 at uptime 10000 sets c_3 to 10100.
        if (realDelay >= 0L) {
            c.c_3 = SystemClock.uptimeMillis() + realDelay;
            if (this.c.isVisible() && this.c.b_3 && !this.c.h) {
                this.c.a.remove(this);
                this.c.j = this.c.a.schedule(this, realDelay, TimeUnit.MILLISECONDS);
            }
            if (!this.c.g.isEmpty() && this.c.d() == this.c.f.p() - 1) {
                this.c.i.sendEmptyMessageAtTime(this.c.e(), this.c.c_3);
            }
        } else {
            this.c.c_3 = Long.MIN_VALUE;
            this.c.b_3 = false;
        }
        if (this.c.isVisible() && !this.c.i.hasMessages(-1)) {
            this.c.i.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
