/*
 * Keeps a stack of Robolectric ActivityControllers modelling Android's back stack. start pauses
 * the current top, builds and sets up the new activity, stops the old one and pushes the new
 * entry. settle then loops over the main looper, starting queued services and activities and
 * closing finished ones, until ten quiet rounds pass or ten seconds run out. Closing a finished
 * top restarts the activity below it, delivers a result if one was requested, and resumes it.
 */
package net.dorlavan.komunikatorSenior;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays Android's part for the tests and the launcher run: starts the app's activities and services
 * that the app asks for, pauses what they cover, closes finished activities, hands their results
 * back and waits for background work. Intents for other apps (the image chooser) are kept in
 * {@link #external} for a test to answer.
 */
public class AppDriver
{
    /**
     * One stack element: the controller driving an activity and the request code it was started
     * with, or -1 when no result is wanted.
     */
    private static class Entry
    {
        ActivityController<? extends android.app.Activity> controller;
        int requestCode;
    }

    private final List<Entry> m_stack = new ArrayList<Entry>();
    public final List<ShadowActivity.IntentForResult> external = new ArrayList<ShadowActivity.IntentForResult>();

    /** Starts an activity as the launcher does and waits until the app settles. */
    public <T extends android.app.Activity> T launch(Class<T> p_class)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), p_class);
        return start(intent, -1, p_class);
    }

    /** Starts an activity with the given intent, as another screen would, and waits. */
    @SuppressWarnings("unchecked")
    public <T extends android.app.Activity> T start(Intent p_intent, int p_requestCode, Class<T> p_class)
    {
        android.app.Activity top = top();
        if (top != null)
        {
            // The old top is paused before the new activity is set up and stopped only after it,
            // in that order.
            m_stack.get(m_stack.size() - 1).controller.pause();
        }
        Entry entry = new Entry();
        entry.controller = Robolectric.buildActivity(p_class, p_intent).setup();
        entry.requestCode = p_requestCode;
        if (top != null)
        {
            m_stack.get(m_stack.size() - 1).controller.stop();
        }
        m_stack.add(entry);
        settle();
        // Returns whatever is on top after settling, so the cast to T assumes the new activity
        // neither finished nor started another.
        return (T) top();
    }

    public android.app.Activity top()
    {
        return m_stack.isEmpty() ? null : m_stack.get(m_stack.size() - 1).controller.get();
    }

    /** Lets the main looper's clock run on, then settles. */
    public void advance(Duration p_duration)
    {
        shadowOf(Looper.getMainLooper()).idleFor(p_duration);
        settle();
    }

    /** Runs until nothing new has happened for a while (10 s at most). */
    public void settle()
    {
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // Example: when no service, activity or finish occurs, quiet counts from 1 to 10 over ten
        // rounds of about 20 ms each and the loop ends. Any change resets it to 0.
        while (quiet < 10 && System.currentTimeMillis() < deadline)
        {
            shadowOf(Looper.getMainLooper()).idle();
            // Through short-circuiting, closeFinished runs only in a round where nothing was
            // started, so each round handles one change.
            boolean changed = startNext() || closeFinished();
            quiet = changed ? 0 : quiet + 1;
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean startNext()
    {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null)
        {
            try
            {
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                // Each started service is created and given one start command, and it is not
                // destroyed here.
                Robolectric.buildService(c, service).create().startCommand(0, 1);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
            return true;
        }
        // Only the top activity's requests are read; requests from covered activities stay queued
        // in their shadows.
        ShadowActivity.IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
        if (next == null)
        {
            return false;
        }
        Class<? extends android.app.Activity> c = null;
        // Only intents naming a component in this app's package are started here. Implicit intents
        // and those for other packages go to external.
        if (next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(app.getPackageName()))
        {
            try
            {
                c = (Class<? extends android.app.Activity>) Class.forName(next.intent.getComponent().getClassName());
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
        }
        if (c == null)
        {
            external.add(next);
        }
        else
        {
            // start calls settle itself, so settling nests once for each activity opened this way.
            start(next.intent, next.requestCode, c);
        }
        return true;
    }

    private boolean closeFinished()
    {
        // Scans from the top and closes at most one finished activity per call; settle keeps
        // calling until none are left.
        for (int i = m_stack.size() - 1; i >= 0; i--)
        {
            Entry entry = m_stack.get(i);
            android.app.Activity activity = entry.controller.get();
            if (activity.isFinishing())
            {
                boolean wasTop = i == m_stack.size() - 1;
                entry.controller.pause().stop().destroy();
                m_stack.remove(i);
                // Only when the top is removed does the activity below restart and receive a
                // result. A finished activity lower in the stack is just destroyed.
                if (wasTop && !m_stack.isEmpty())
                {
                    ActivityController<? extends android.app.Activity> parent = m_stack.get(m_stack.size() - 1).controller;
                    parent.restart();
                    // A negative code, such as the -1 that launch passes, means no result is
                    // delivered.
                    if (entry.requestCode >= 0)
                    {
                        shadowOf(parent.get()).receiveResult(entry.controller.getIntent(),
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    parent.resume();
                }
                return true;
            }
        }
        return false;
    }
}
