/*
 * Runnable carrying a toast's text and gravity so ToastUtil can show it on the main thread.
 */
package unnamed;

final class ToastTask implements Runnable {
    final String text;
    final int gravity;

    ToastTask(String text, int gravity) {
        this.text = text;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        ToastUtil.showNow(text, gravity);
    }
}
