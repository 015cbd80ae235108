/*
 * A tool run as a test rather than a check. For each activity the package manager lists for
 * MAIN/LAUNCHER in this package, it starts that activity with a fresh AppDriver and lets three
 * seconds of simulated time pass. It then prints the view tree and the options menu of whatever
 * activity is on top, and renders that screen into a PNG under target. Native graphics mode makes
 * draw() produce real pixels; print walks the tree depth first, indenting each level.
 */
package net.dorlavan.komunikatorSenior;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts each MAIN/LAUNCHER activity of the manifest as the launcher
 * does, lets the first-run import finish, prints the texts and controls of the screen that then
 * stands and saves it as target/launch-&lt;activity&gt;.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp
{
    @Test
    public void launch() throws Exception
    {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0))
        {
            AppDriver driver = new AppDriver();
            // The manifest name is loaded as a class, which throws if it is not on the test
            // classpath.
            driver.launch(Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class));
            // Three seconds lets the splash and the first-run import finish, so the screen that
            // stays is the one captured.
            driver.advance(Duration.ofSeconds(3));
            android.app.Activity screen = driver.top();
            System.out.println("=== " + info.activityInfo.name + " -> " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            print(root, "");
            // The options menu as the app builds it (the action bar shows its items as icons).
            Menu menu = new android.widget.PopupMenu(screen, root).getMenu();
            screen.onCreateOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++)
            {
                System.out.println("  menu: " + menu.getItem(i).getTitle());
            }
            // Math.max keeps the size at least 1x1, because createBitmap throws on a zero width or
            // height from a view that was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream fails if the
            // target directory does not exist.
            File png = new File("target", "launch-" + screen.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png))
            {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png);
        }
    }

    private static void print(View p_view, String p_indent)
    {
        // A hidden or gone view is skipped together with its whole subtree.
        if (p_view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (p_view instanceof TextView)
        {
            TextView tv = (TextView) p_view;
            // Covers buttons and edit fields too, since they are TextViews; the hint is printed
            // only when one is set.
            System.out.println(p_indent + p_view.getClass().getSimpleName() + ": \"" + tv.getText() + "\""
                    + (tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : ""));
        }
        else if (!(p_view instanceof ViewGroup) || p_view instanceof android.widget.AdapterView)
        {
            // Plain views and AdapterViews such as lists and grids print their class name; other
            // containers print nothing themselves, only their children.
            System.out.println(p_indent + p_view.getClass().getSimpleName());
        }
        if (p_view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) p_view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i), p_indent + "  ");
            }
        }
    }
}
