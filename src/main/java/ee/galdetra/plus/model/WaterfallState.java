/*
 * Mutable holder of a request state and a step counter that starts at 0.
 */
package ee.galdetra.plus.model;

public class WaterfallState {
    public WaterfallState(RequestStateEnum stateEnum) {
        this.state = stateEnum;
    }

    public RequestStateEnum state;
    public int step;
}
