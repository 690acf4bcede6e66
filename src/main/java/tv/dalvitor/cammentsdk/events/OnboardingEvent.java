/*
 * Immutable event whose single flag, set at construction, is read back through shouldStart().
 */
package tv.dalvitor.cammentsdk.events;

public final class OnboardingEvent {
    private final boolean shouldStart;

    public OnboardingEvent(boolean shouldStart) {
        this.shouldStart = shouldStart;
    }

    public boolean shouldStart() {
        return shouldStart;
    }
}
