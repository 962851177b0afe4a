package pipeline;

/** A camera state change, posted to a sink. */
public class StateUpdate {
}
