package androidx.core.app;

/**
 * Stand-in for the push SDK's JobIntentService base (vendor code placed in androidx.core.app, not
 * served): hands everything on to {@link JobIntentService}.
 */
public abstract class AiquaJobIntentService extends JobIntentService {
}
