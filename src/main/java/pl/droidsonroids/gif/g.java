/*
 * Wraps one GifDrawable task so it runs only while that drawable is not recycled. Anything it
 * throws goes to the default uncaught-exception handler, if one is set, instead of propagating out
 * of run.
 */
package pl.droidsonroids.gif;

/**
 * Stand-in for android-gif-drawable's shrunk SafeRunnable (pl.droidsonroids.gif.g): a task of one GifDrawable
 * that does nothing once the drawable is recycled and never lets an exception reach the executor.
 */
abstract class g implements Runnable {

    final GifDrawable c;

    g(GifDrawable drawable) {
        c = drawable;
    }

    @Override
    public final void run() {
        try {
            if (!c.isRecycled()) {
                a();
            }
        } catch (Throwable t) {
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), t);
            }
        }
    }

    abstract void a();
}
