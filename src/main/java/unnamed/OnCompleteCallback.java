/*
 * One no-argument callback method, onComplete, with no return value.
 */
package unnamed;

public interface OnCompleteCallback {
    void onComplete();
}
