package pipeline;

/** The transform of a request's surface, handed to its listener. */
public final class TransformInfo {
}
