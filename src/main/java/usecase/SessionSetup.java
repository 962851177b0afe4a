package usecase;

/** A capture session's setup. */
public class SessionSetup {
}
