package net.dorlavan.komunikatorSenior.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import net.dorlavan.komunikatorSenior.Application;
import net.dorlavan.komunikatorSenior.Group;
import net.dorlavan.komunikatorSenior.GroupDao;
import net.dorlavan.komunikatorSenior.R;
import net.dorlavan.komunikatorSenior.ResourcesStrings;
import net.dorlavan.komunikatorSenior.Symbol;
import net.dorlavan.komunikatorSenior.SymbolDao;
import net.dorlavan.komunikatorSenior.SymbolPositionDao;
import net.dorlavan.komunikatorSenior.components.Activity;
import net.dorlavan.komunikatorSenior.components.DescribableEntityAdapter;
import net.dorlavan.komunikatorSenior.components.RecorderView;
import net.dorlavan.komunikatorSenior.util.BitmapUtils;
import net.dorlavan.komunikatorSenior.util.CSVReader;
import net.dorlavan.komunikatorSenior.util.FileUtils;
import net.dorlavan.komunikatorSenior.util.KeyUtils;
import net.dorlavan.komunikatorSenior.util.MediaUtils;

/**
 * Activity used to add new symbols to gallery
 * User can set image and text for symbol which will be shown to user when he's presented with that symbol.
 * There is a dropdown menu to select group, if new group is selected a dialog for creating a group is shown. After it's
 * saved adapter is updated with newly created group.
 * Sound recording is stored in cache directory, symbol save copies it to the local sound store.
 * On successful symbol save cache date will be updated and new symbol will be appended to
 * symbol positions.
 * User is notified through Toasts for successful creation/saving.
 * 
 */
public class SymbolEditorActivity extends Activity implements View.OnClickListener, RecorderView.OnRecordingCompleteListener{
	
	/** Used to set image quality when saving bitmap to disk */
	public static final int BITMAP_QUALITY = 85;
	/** Reference to group which will be used to indicate adding new one */
	public static final long GROUP_ADD_ID = -1;
	/** Reference to group which will be used to select no group for symbol */
	public static final long GROUP_BLANK_ID = -2;
	/** Path for saving symbol images. Note first %s is timestamp of creation */
	public static final String IMAGE_FILE_PATH = "komunikator_%s.jpg";
	/** Path for saving symbol sound whole words. Note first %s (String) is word of symbol */
	public static final String SOUND_FILE_PATH_WORD = "komunikator_%s.3gp";
	
	/** Path for saving symbol letters sound. Note first %s (String) is word of symbol */
	public static final String SOUND_FILE_PATH_LETTER = "komunikator_%s_letter.3gp";
	
	/** Path for saving symbol syllable sound. Note first %s (String) is word of symbol */
	public static final String SOUND_FILE_PATH_SYLLABLE = "komunikator_%s_syllable.3gp";	
	/** Name of symbol is composed of the symbol word */
	public static final String SYMBOL_KEY = "komunikator_%s";
	
	/** Used to temporary save symbol sound */
	public static final String TEMP_WORD_SOUND = "komunikator.temp.3gp";
	
	/** Used to temporary save symbol letter sound */
	public static final String TEMP_LETTER_SOUND = "komunikator.templ.3gp";
	
	/** Used to temporary save symbol syllable sound */
	public static final String TEMP_SYLLABLE_SOUND = "komunikator.temps.3gp";
	
	/** Request code used for image picker */
	private static final int REQUEST_IMAGE = 1;
	
	/** Key used to save path of image captured from camera */
	public static final String KEY_LAST_IMAGE_PATH = KeyUtils.key("last_image_path");
	
	/** Key used to save symbol ID in case we are editing symbol */
	public static final String KEY_SYMBOL_ID = KeyUtils.key("symbol_id");
	/** Key used to save symbol in case we are editing symbol */
	public static final String KEY_SYMBOL = KeyUtils.key("symbol");
	/** Key to save image path */
	public static final String KEY_IMAGE_URI = KeyUtils.key("image_uri");
	/** Key to save selected group id */
	public static final String KEY_GROUP_ID = KeyUtils.key("group_id");
	/** Key to save symbol name */
	public static final String KEY_SYMBOL_NAME = KeyUtils.key("symbol_name");
	/** Key to save symbol letter */
	public static final String KEY_SYMBOL_LETTER = KeyUtils.key("symbol_letter");
	/** Key to save symbol syllable */
	public static final String KEY_SYMBOL_SYLLABLE = KeyUtils.key("symbol_syllable");
	/** Key to save symbol word */
	public static final String KEY_SYMBOL_WORD = KeyUtils.key("symbol_word");
	
	/** Intent for image picker (gallery/camera) */
	private Intent m_imagePickerIntent;
	
	/** Reference to DAO for groups */
	private GroupDao m_groupDao;
	
	/** Reference to spinner with groups */
	private Spinner m_groupPicker;
	
	/** Temporary value holding selected group id, default is group with id 3 */
	private long m_groupId = 3;
	
	/** Id of symbol being edited, or -1 if new symbol is being added */
	private long m_symbolId = -1;
	
	/** Reference to symbol being edited */
	private Symbol m_symbol;
	
	/** Reference to add group (used to indicate if we need to add new group 
	 * note this is different than blank group)
	 */
	private Group m_addGroup;
	/** Reference to groups on spinner adapter */
	private List<Group> m_groups;
	
	/** Animation to use when user clicks on control */
	private Animation m_touchAnimation;
	
	/** Animation to use when required input is missing */
	private Animation m_shakeAnimation;
	
	/** Reference to application instance */
	private Application m_application;
	
	/** Reference to image view */
	private ImageView m_image;
	
	/** Reference to letter text view */
	private EditText m_letter;
	
	/** Reference to syllable text view */
	private EditText m_syllable;
	
	/** Reference to word text view */
	private EditText m_word;
	
	/** Reference to word text recorder view */
	private RecorderView m_recorderViewWord;
	
	/** Reference to letter text recorder view */
	private RecorderView m_recorderViewLetter;
	
	/** Reference to syllable text recorder view */
	private RecorderView m_recorderViewSyllable;
	
	/** Path of image that has been selected using image picker
	 * if we were navigated using image picker the link should be in 
	 * {@link Intent#getData()}. For camera intent this variable is used.
	 */
	private String m_lastImagePath;
	
	/** Path of image saved on disk */
	private String m_imagePath;
	
	/** Path of symbol sound whole word */
	private String m_soundPathWord;
	
	/** Path of symbol sound letter */
	private String m_soundPathLetter;
	
	/** Path of symbol sound syllable */
	private String m_soundPathSyllable;
	
	/**
	 * @see net.dorlavan.komunikatorSenior.components.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		setContentView(R.layout.activity_symbol_editor);
		m_application = getApp();
		m_groupDao = m_application.getGroupDao();
	
		m_image = (ImageView)findViewById(R.id.symbol_editor_image);
		m_letter = (EditText)findViewById(R.id.symbol_editor_letter);
		m_syllable = (EditText)findViewById(R.id.symbol_editor_syllable);
		m_word = (EditText)findViewById(R.id.symbol_editor_word);
		m_recorderViewLetter = (RecorderView)findViewById(R.id.symbol_editor_recorder_letter);
		m_recorderViewSyllable = (RecorderView)findViewById(R.id.symbol_editor_recorder_syllable);
		m_recorderViewWord = (RecorderView)findViewById(R.id.symbol_editor_recorder_word);
		m_recorderViewLetter.setOnRecordingCompleteListener(this);
		m_recorderViewSyllable.setOnRecordingCompleteListener(this);
		m_recorderViewWord.setOnRecordingCompleteListener(this);
		
		//Odredjivanje puta na koji se snima zvuk rijeci
		File outWord = new File(getAppCacheDir(), TEMP_WORD_SOUND);
		m_recorderViewWord.setOutputPath(outWord.getAbsolutePath());
		
		//Odredjivanje puta na koji se snima zvuk slova
		File outLetter = new File(getAppCacheDir(), TEMP_LETTER_SOUND);
		m_recorderViewLetter.setOutputPath(outLetter.getAbsolutePath());
		
		//Odredjivanje puta na koji se snima zvuk sloga
		File outSyllable = new File(getAppCacheDir(), TEMP_SYLLABLE_SOUND);
		m_recorderViewSyllable.setOutputPath(outSyllable.getAbsolutePath());
		
		m_addGroup = new Group();
		m_addGroup.setId(GROUP_ADD_ID); //To know if right group is selected
		m_addGroup.setName(getString(R.string.add_group));

		m_shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.symbol_touch_animation_shake);
		m_groupPicker = (Spinner)findViewById(R.id.symbol_editor_group);
		m_groupPicker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			/**
			 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
			 */
			@Override
			public void onItemSelected(AdapterView<?> p_parent, View p_view, int p_position, long p_id) {
				if (p_id == GROUP_ADD_ID) {
					showGroupAddDialog();
				} else {
					m_groupId = p_id;
				}				
			}

			/**
			 * Shows group add dialog (this creates new group)
			 */
			private void showGroupAddDialog() {
				//Setting up edit text field
				EditText input = new EditText(SymbolEditorActivity.this);
			    input.setHint(R.string.add_group_hint);
			    input.setMaxLines(1);
			    
			    //Listener for save operation
				CreateGroupListener listener = new CreateGroupListener(input);
				
				//Create dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(SymbolEditorActivity.this);
				builder.setTitle(R.string.dialog_new_group_title)
					   .setView(input)
					   .setPositiveButton(R.string.action_save, listener)
					   .setNegativeButton(R.string.action_cancel, null)
					   .show();
			}

			/**
			 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
			 */
			@Override
			public void onNothingSelected(AdapterView<?> p_parent) {
				m_groupId = -1;				
			}
		});
		m_touchAnimation = AnimationUtils.loadAnimation(this, R.anim.touch_animation);
		m_image.setOnClickListener(this);
		m_imagePickerIntent = imagePickerIntent();
		reloadGroups();
		loadSymbol();
	}

	/**
	 * This will reload the group list after creating new one
	 * and append it to dropdown when appropriate
	 */
	private void reloadGroups() {
		m_groups = m_groupDao.queryBuilder().orderAsc(GroupDao.Properties.Name).list();
		Group addGroup = new Group();
		addGroup.setId(GROUP_ADD_ID);
		addGroup.setName(getString(R.string.add_group));
		m_groups.add(addGroup);
		
		m_groupPicker.setAdapter(new DescribableEntityAdapter(this, m_groups));
	}
	
	/**
	 * This is called when activity is constructed and will load symbol entity
	 * if we are editing instead of adding new symbol
	 */
	private void loadSymbol() {
		Intent i = getIntent();
		if (i.hasExtra(KEY_SYMBOL_ID)) {
			m_symbolId = i.getLongExtra(KEY_SYMBOL_ID, -1);
			m_symbol = getApp().getSymbolDao().load(m_symbolId);
			m_imagePath = m_symbol.getImage();
			m_soundPathLetter = m_symbol.getSoundLetter();
			m_soundPathSyllable = m_symbol.getSoundSyllable();
			m_soundPathWord = m_symbol.getSound();
			
			Bitmap bitmap = getResourceLoader().decodeImage(m_symbol);
			m_image.setImageBitmap(bitmap);
			m_letter.setText(m_symbol.getLetter());
			m_syllable.setText(m_symbol.getSyllable());
			m_word.setText(m_symbol.getWord());
			
			//Set up sound
			if (m_soundPathWord != null) {
				MediaPlayer mp = MediaUtils.createAutoreleaseMediaPlayer(getResourceLoader(), m_symbol, true, null);
				if (mp == null) {
					handleMissingSound(m_symbol);
					m_soundPathWord = null;
				} else {
					m_recorderViewWord.setMediaPlayer(mp);
				}
			}
			
			//Setting correct group
			int symbolGroup = 0;
			int index = 0;
			for (Group group : m_groups) {
				if (group.getId().longValue() == m_symbol.getGroupId()) {
					symbolGroup = index;
					break;
				}
				index++;
			}
			m_groupPicker.setSelection(symbolGroup);
		}
		
	}

	/**
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu p_menu) {
		getMenuInflater().inflate(R.menu.symbol_editor, p_menu);
		if (m_symbol == null) {
			p_menu.findItem(R.id.action_delete).setVisible(false);
		}
		return true;
	}

	/**
	 * @see net.dorlavan.komunikatorSenior.components.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle p_outState) {
		super.onSaveInstanceState(p_outState);
		p_outState.putString(KEY_LAST_IMAGE_PATH, m_lastImagePath);
		p_outState.putLong(KEY_SYMBOL_ID, m_symbolId);
		p_outState.putLong(KEY_GROUP_ID, m_groupId);
		p_outState.putString(KEY_IMAGE_URI, m_imagePath);
		p_outState.putString(KEY_SYMBOL_LETTER, m_letter.getText().toString());
		p_outState.putString(KEY_SYMBOL_SYLLABLE, m_syllable.getText().toString());
		p_outState.putString(KEY_SYMBOL_WORD, m_word.getText().toString());
	}
	
	/**
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle p_savedInstanceState) {
		super.onRestoreInstanceState(p_savedInstanceState);
		m_lastImagePath = p_savedInstanceState.getString(KEY_LAST_IMAGE_PATH);
		m_symbolId = p_savedInstanceState.getLong(KEY_SYMBOL_ID);
		m_groupId = p_savedInstanceState.getLong(KEY_GROUP_ID);
		m_imagePath = p_savedInstanceState.getString(KEY_IMAGE_URI);
		m_letter.setText(p_savedInstanceState.getString(KEY_SYMBOL_LETTER));
		m_syllable.setText(p_savedInstanceState.getString(KEY_SYMBOL_SYLLABLE));
		m_word.setText(p_savedInstanceState.getString(KEY_SYMBOL_WORD));
		if (m_symbolId >= 0) {
			m_symbol = getApp().getSymbolDao().load(m_symbolId);
		}
		if (m_imagePath != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(m_imagePath);
			m_image.setImageBitmap(bitmap);
		}
	}

	/**
	 * This is used when app launches gallery/camera in order to set photo
	 * @return Intent for gallery and camera chooser
	 */
	private Intent imagePickerIntent() {
		Intent picker = new Intent();
        picker.setType("image/*");
        picker.setAction(Intent.ACTION_GET_CONTENT);
		Intent cameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dest = new File(getImageDirectory(), 
				String.format(IMAGE_FILE_PATH, System.currentTimeMillis()));
		m_lastImagePath = dest.getAbsolutePath();
		cameraImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(dest));
		String title = getString(R.string.dialog_image_picker_title);
		Intent chooserIntent = Intent.createChooser(picker, title);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraImage});
		return chooserIntent;
	}
	
	/**
	 * This will launch gallery or camera, depending on what is selected
	 */
	private void launchImagePicker() {
		startActivityForResult(m_imagePickerIntent, REQUEST_IMAGE);
	}
	
	/**
	 * This validates if there was any modification
	 * to either the symbol or the values
	 * @return true if there were modifications
	 */
	private boolean containsChanges() {
		boolean result = true;
		if (m_symbol != null) {
			if (TextUtils.equals(m_imagePath, m_symbol.getImage())
					&& m_letter.getText().toString().equals(m_symbol.getLetter())
					&& m_syllable.getText().toString().equals(m_symbol.getSyllable())
					&& m_word.getText().toString().equals(m_symbol.getWord())
					&& m_groupId == m_symbol.getGroupId()
					&& TextUtils.equals(m_soundPathWord, m_symbol.getSound())
					&& TextUtils.equals(m_soundPathLetter, m_symbol.getSoundLetter())
					&& TextUtils.equals(m_soundPathSyllable, m_symbol.getSoundSyllable())) {
				result = false;
			}
		} else {
			if (m_imagePath == null
					&& m_letter.getText().toString().trim().length() <= 0
					&& m_syllable.getText().toString().trim().length() <= 0
					&& m_word.getText().toString().trim().length() <= 0) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * If there are any changes to symbol this will ask to discard
	 * changes, otherwise it will discard them automatically
	 */
	private void confirmClosure() {
		if (containsChanges()) {
			new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.dialog_confirm_discard_title)
				.setMessage(R.string.dialog_confirm_discard_content)
				.setPositiveButton(R.string.action_continue, m_discardChangesListener)
				.setNegativeButton(R.string.action_cancel, null)
				.show();
		} else {
			discard();
		}
	}
	
	/**
	 * Validates input, saves the symbol and exits
	 */
	private void saveChangesAndExit() {
		if (validate()) {
			boolean update = m_symbol != null;
			if (m_symbol == null) {
				m_symbol = new Symbol();	
			}
			String letter = m_letter.getText().toString().trim();
			String syllable = m_syllable.getText().toString().trim();
			String word = m_word.getText().toString().trim();
			m_symbol.setLetter(letter);
			m_symbol.setSyllable(syllable);
			m_symbol.setWord(word);
			m_symbol.setName(String.format(SYMBOL_KEY, word));
			m_symbol.setImage(m_imagePath);
			m_symbol.setGroupId(m_groupId);
			m_symbol.setGalleryId(getApp().getUserGalleryId());
			m_symbol.setEnabled(true);
			
			if (m_soundPathWord != null) {
				String filename = String.format(SOUND_FILE_PATH_WORD, word);
				File destination = new File(getLocalSoundStore(), new File(filename).getName());
				File file = new File(m_soundPathWord);
				try {
					// An edit that keeps the word keeps the same file, which copy would empty.
					if (!file.equals(destination)) {
						FileUtils.copy(file, destination);
						file.delete();
					}
					// Only a recording that reached the store is kept; a failed copy keeps the earlier one.
					m_symbol.setSound(destination.getAbsolutePath());
					m_symbol.setSoundMale(destination.getAbsolutePath());
					Runtime.getRuntime().exec(new String[] {"chmod", "777", destination.getAbsolutePath()});
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (m_soundPathLetter != null) {
				String filename = String.format(SOUND_FILE_PATH_LETTER, word);
				File destination = new File(getLocalSoundStore(), new File(filename).getName());
				File file = new File(m_soundPathLetter);
				try {
					// An edit that keeps the word keeps the same file, which copy would empty.
					if (!file.equals(destination)) {
						FileUtils.copy(file, destination);
						file.delete();
					}
					// Only a recording that reached the store is kept; a failed copy keeps the earlier one.
					m_symbol.setSoundLetter(destination.getAbsolutePath());
					Runtime.getRuntime().exec(new String[] {"chmod", "777", destination.getAbsolutePath()});
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (m_soundPathSyllable != null) {
				String filename = String.format(SOUND_FILE_PATH_SYLLABLE, word);
				File destination = new File(getLocalSoundStore(), new File(filename).getName());
				File file = new File(m_soundPathSyllable);
				try {
					// An edit that keeps the word keeps the same file, which copy would empty.
					if (!file.equals(destination)) {
						FileUtils.copy(file, destination);
						file.delete();
					}
					// Only a recording that reached the store is kept; a failed copy keeps the earlier one.
					m_symbol.setSoundSyllable(destination.getAbsolutePath());
					Runtime.getRuntime().exec(new String[] {"chmod", "777", destination.getAbsolutePath()});
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			
			SymbolDao dao = getApp().getSymbolDao();
			if (update) {
				dao.update(m_symbol);
			} else {
				dao.insert(m_symbol);
				// As in the import, id and symbolId match, so settings shows the picture.
				m_symbol.setSymbolId(m_symbol.getId());
				dao.update(m_symbol);
				appendSymbolToPositions(m_symbol);
			}

			//spremanje u CSV fajl
			CSVReader reader = new CSVReader();
			reader.saveSymbol(this,m_symbol);
			updateCacheDate();
			
			//azuriranje StringResource objekta
			updateStringResources(m_symbol);
			
			Toast.makeText(this, R.string.toast_symbol_saved, Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	//funkcija koja updatea Resursu (rijec koja se izgovara korisniku)
	//da je i dalje ista, ali da se je promijenila ispisna vrijednost rijeci i njenog sloga i slova koji se izgovaraju
	private void updateStringResources(Symbol p_symbol) {
		CSVReader reader = new CSVReader();
		List<ResourcesStrings> resStrings = reader.readFile(this);
		for(ResourcesStrings res : resStrings){
			//ako spronade na nevet rijec
			if(res.getName().equals(p_symbol.getName())){
				res.setFullString(p_symbol.getWord());	//umetni novu
				res.setLetter(p_symbol.getLetter());	//i novo slovo koje se moze izgovoriti
				res.setSyllable(p_symbol.getSyllable());//i novi slog koji se moze izgovoriti
			}
		}		
	}

	/**
	 * Check if required fields are filled
	 * @return true if everything is good, false if user needs to edit
	 */
	private boolean validate() {
		boolean result = false;
		if (m_imagePath == null) {
			Toast.makeText(this, R.string.toast_no_image, Toast.LENGTH_LONG).show();
			m_image.startAnimation(m_shakeAnimation);
		} else {
			if (m_letter.getText().toString().trim().length() != 0 
					&& m_syllable.getText().toString().trim().length() != 0
					&& m_word.getText().toString().trim().length() != 0) {
				result = true;
			} else {
				Toast.makeText(this, R.string.toast_no_text, Toast.LENGTH_LONG).show();
				m_letter.startAnimation(m_shakeAnimation);
				m_syllable.startAnimation(m_shakeAnimation);
				m_word.startAnimation(m_shakeAnimation);
			}
		}
		return result;
	}

	/**
	 * Closes this activity
	 */
	private void discard() {
		finish();
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int p_requestCode, int p_resultCode, Intent p_data) {
		super.onActivityResult(p_requestCode, p_resultCode, p_data);
		if (p_resultCode == Activity.RESULT_OK) {
			// Only an unsaved earlier pick is deleted; the stored picture stays until a save.
			if (m_imagePath != null && (m_symbol == null || !m_imagePath.equals(m_symbol.getImage()))) {
				new File(m_imagePath).delete();
			}
			try {
				Bitmap bitmap;
				if (p_data != null && p_data.getData() != null) {
					bitmap = BitmapUtils.getThumbnail(p_data.getData(), getContentResolver());
				} else {
					File file = new File(m_lastImagePath);
					bitmap = BitmapUtils.getThumbnail(file, getContentResolver());
				}
				m_image.setImageBitmap(bitmap);
				m_imagePath = saveBitmap(bitmap);
			} catch (IOException e) {
				Toast.makeText(this, R.string.toast_image_decode_fail, Toast.LENGTH_LONG).show();
				m_imagePath = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Helper method to save file to disk
	 * @param p_bitmap Bitmap to convert to JPEG file format and store to disk
	 * @return Path to file that has been created
	 * @throws IOException If path is invalid or device has no space
	 */
	private String saveBitmap(Bitmap p_bitmap) throws IOException {
		String filename = String.format(IMAGE_FILE_PATH, System.currentTimeMillis());
		File f = new File(getLocalImageStore(), filename);
		f.createNewFile();
		FileOutputStream fos = new FileOutputStream(f);
		p_bitmap.compress(Bitmap.CompressFormat.JPEG, BITMAP_QUALITY, fos);
		fos.close();
		return f.getAbsolutePath();
	}

	/**
	 * @see android.app.Activity#onMenuItemSelected(int, android.view.MenuItem)
	 */
	@Override
	public boolean onMenuItemSelected(int p_featureId, MenuItem p_item) {
		boolean result = true;
		switch (p_item.getItemId()) {
			case R.id.action_cancel:
				confirmClosure();
				break;
			case R.id.action_delete:
				getApp().getSymbolDao().delete(m_symbol);
				getApp().getSymbolPositionDao()
					.queryBuilder()
					.where(SymbolPositionDao.Properties.SymbolId.eq(m_symbol.getId()))
					.buildDelete()
					.executeDeleteWithoutDetachingEntities();
				updateCacheDate();
				Toast.makeText(this, R.string.toast_symbol_deleted, Toast.LENGTH_LONG).show();
				finish();
				break;
			case R.id.action_save:
				saveChangesAndExit();
				break;
			default:
				result = super.onMenuItemSelected(p_featureId, p_item);
				break;
		}
		return result;
	}
	
	/**
	 * Listener for discard changes confirmation
	 */
	private DialogInterface.OnClickListener m_discardChangesListener = new DialogInterface.OnClickListener() {
		
		/**
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public void onClick(DialogInterface p_dialog, int p_which) {
			discard();
		}
	};
	
	private class CreateGroupListener implements DialogInterface.OnClickListener {
		
		private EditText m_source;
		
		public CreateGroupListener(EditText p_source) {
			this.m_source = p_source;
		}

		/**
		 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
		 */
		@Override
		public void onClick(DialogInterface p_dialog, int p_which) {
			if (m_source != null) {
				String text = m_source.getText().toString();
				if (text.length() == 0) {
					Toast.makeText(SymbolEditorActivity.this, R.string.toast_group_short_title, Toast.LENGTH_LONG).show();
				} else {
					Group g = new Group();
					g.setName(text);
					g.setEnabled(true);
					m_groupDao.insert(g);
					reloadGroups();
					String toastFormat = getString(R.string.toast_group_saved);
					String toastText = String.format(toastFormat, text);
					Toast.makeText(SymbolEditorActivity.this, toastText, Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		v.startAnimation(m_touchAnimation);
		switch (v.getId()) {
			case R.id.symbol_editor_image:
				launchImagePicker();
				break;
			default:
				break;
		}
	}

	/**
	 * @see net.dorlavan.komunikatorSenior.components.RecorderView.OnRecordingCompleteListener#onRecordingComplete(net.dorlavan.komunikatorSenior.components.RecorderView, java.lang.String)
	 */
	@Override
	public void onRecordingComplete(RecorderView p_source, String p_outputPath) {
		if (p_source == m_recorderViewWord) {
			m_soundPathWord = p_outputPath;
		} else if (p_source == m_recorderViewLetter) {
			m_soundPathLetter = p_outputPath;
		} else if (p_source == m_recorderViewSyllable) {
			m_soundPathSyllable = p_outputPath;
		}
		
		MediaPlayer mp = MediaUtils.createAutoreleaseMediaPlayer(getResourceLoader(), p_outputPath, null);
		p_source.setMediaPlayer(mp);
		Toast.makeText(this, "Recording saved to " + p_outputPath, Toast.LENGTH_LONG).show();	
	}
	
	public void onClickRecordSyllable(View v) {
		Log.i("SNIMANJE", "Snimam slog");
	}
}
