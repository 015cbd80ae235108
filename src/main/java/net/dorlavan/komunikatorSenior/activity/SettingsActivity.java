/*
 * Builds the settings screen from pref_display, then gives three list preferences (galleries,
 * groups, symbols) the DAO, resource loader and Application each needs. Tapping the matrix size
 * preference opens MatrixSizePickerActivity for a result. When that activity returns RESULT_OK,
 * the chosen columns and rows are written as one string into the default shared preferences under
 * the preference's own key.
 */
package net.dorlavan.komunikatorSenior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import de.greenrobot.dao.AbstractDao;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.components.ActiveDescribableEntityPreference;
import net.dorlavan.komunikatorSenior.components.DescribableEntity;
import net.dorlavan.komunikatorSenior.components.OptionalEntity;
import net.dorlavan.komunikatorSenior.components.SymbolEntity;

/**
 * Shows pref_display. Hands the active gallery, group and symbol preferences their DAOs, and
 * stores the matrix size picked in MatrixSizePickerActivity as "<cols>x<rows>".
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener
{
    /**
     * Request code that onActivityResult checks to recognise the size picker's answer.
     */
    private static final int REQUEST_MATRIX_SIZE = 0;

    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        addPreferencesFromResource(R.xml.pref_display);

        Application application = (Application) getApplication();
        // These calls must follow addPreferencesFromResource, as findPreference only finds
        // preferences already added.
        setUpEntityPreference(R.string.p_active_galleries, application.getGalleryDao(), application);
        setUpEntityPreference(R.string.p_active_groups, application.getGroupDao(), application);
        setUpEntityPreference(R.string.p_active_symbols, application.getSymbolDao(), application);

        findPreference(getString(R.string.p_matrix_size)).setOnPreferenceClickListener(this);
    }

    /**
     * The preference under p_keyId must be an ActiveDescribableEntityPreference, or the cast
     * throws. The entity type parameter is not checked at run time, so it must match p_dao.
     */
    @SuppressWarnings("unchecked")
    private <T extends DescribableEntity & SymbolEntity & OptionalEntity> void setUpEntityPreference(int p_keyId, AbstractDao<T, Long> p_dao, Application p_application)
    {
        ActiveDescribableEntityPreference<T> preference = (ActiveDescribableEntityPreference<T>) findPreference(getString(p_keyId));
        preference.setEntityDao(p_dao);
        preference.setResourceLoader(p_application.getResourceLoader());
        preference.setApplication(p_application);
    }

    /**
     * Only the matrix size preference has this listener.
     */
    @Override
    public boolean onPreferenceClick(Preference p_preference)
    {
        startActivityForResult(new Intent(this, MatrixSizePickerActivity.class), REQUEST_MATRIX_SIZE);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data)
    {
        // A cancelled picker leaves the stored size unchanged.
        if (p_requestCode == REQUEST_MATRIX_SIZE && p_resultCode == RESULT_OK)
        {
            // Columns first, the order SymbolPlayActivity splits.
            String size = p_data.getIntExtra(MatrixSizePickerActivity.KEY_COLUMNS, 0) + "x"
                    + p_data.getIntExtra(MatrixSizePickerActivity.KEY_ROWS, 0);
            // Example: 4 columns and 3 rows are stored as "4x3", and a missing extra puts 0 in its
            // place. commit writes synchronously.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(getString(R.string.p_matrix_size), size).commit();
        }
        super.onActivityResult(p_requestCode, p_resultCode, p_data);
    }
}
