package unnamed;

public class StateHolder implements kp {
    public final ng<kp.b> states = new ng<>();
    public final vs<kp.b.c> stateSubject = vs.t();

    public StateHolder() {
        setState(kp.b);
    }

    /**
     * Every state goes to states; only kp.b.c and kp.b.a instances also reach stateSubject.
     */
    public void setState(kp.b state) {
        states.l(state);
        if (state instanceof kp.b.c) {
            stateSubject.p((kp.b.c) state);
        } else if (state instanceof kp.b.a) {
            kp.b.a failure = (kp.b.a) state;
            stateSubject.q(failure.a());
        }
    }

}
