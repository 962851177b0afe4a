package usecase;

/** Follows a camera control's state. */
public interface StateListener {
}
