/*
 * Category menu screen whose buttons each open NewActivity with a fixed category string in the
 * "category" extra. On creation it either starts SplashActivity in show-only mode or queries the
 * enabled galleries, depending on isDbEmpty().
 */
package net.dorlavan.komunikatorSenior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.GalleryDao;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.components.Activity;

public class CategoryActivity extends Activity
{
    private Application m_application;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_category);
        m_application = (Application) getApplication();

        // When isDbEmpty() reports false, SplashActivity is started on top with "showOnly" set,
        // and this screen stays underneath.
        if (!m_application.isDbEmpty())
        {
            Intent loadIntent = new Intent(getApplicationContext(), SplashActivity.class);
            loadIntent.putExtra("showOnly", true);
            startActivity(loadIntent);
        }
        else
        {
            getApp().getGalleryDao().
                    queryBuilder().
                    where(GalleryDao.Properties.Enabled.eq(true)).
                    list();
        }
    }

    /**
     * These handlers are public void methods with a View parameter, the shape that an
     * android:onClick attribute needs; each one only picks the string to send.
     */
    public void onClickOsjecaji(View v)
    {
        clickHandler("osjecaji");
    }

    public void onClickRadnje(View v)
    {
        clickHandler("radnje");
    }

    public void onClickRadnjeObjekti(View v)
    {
        clickHandler("radnje_objekti");
    }

    public void onClickPredmeti(View v)
    {
        clickHandler("predmeti");
    }

    public void onClickProstorije(View v)
    {
        clickHandler("prostorije");
    }

    public void onClickKorisnik(View v)
    {
        // This value contains a space and a diacritic, unlike the other lowercase identifiers, so
        // NewActivity receives it exactly as written.
        clickHandler("Korisnički simboli");
    }

    /**
     * Starts NewActivity as a new screen and passes the chosen string under the extra key
     * "category".
     */
    private void clickHandler(String category)
    {
        Intent myIntent = new Intent(this, NewActivity.class);
        myIntent.putExtra("category", category);
        startActivity(myIntent);
    }
}
