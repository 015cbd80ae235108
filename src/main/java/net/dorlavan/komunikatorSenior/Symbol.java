/*
 * Holds one tbl_symbol row as read and written by SymbolDao. It has text fields for the name,
 * image, sounds, letter, syllable and word, nullable links to a group and a gallery, an enabled
 * flag and a usage count. groupId and galleryId are kept as plain ids;
 * SymbolDao._queryGallery_SymbolList selects symbols by galleryId for Gallery.getSymbolList.
 * symbolId points at another Symbol, which getSymbol loads lazily through the DaoSession set by
 * SymbolDao.attachEntity.
 */
package net.dorlavan.komunikatorSenior;

import de.greenrobot.dao.DaoException;

import net.dorlavan.komunikatorSenior.components.DescribableEntity;
import net.dorlavan.komunikatorSenior.components.OptionalEntity;
import net.dorlavan.komunikatorSenior.components.SymbolEntity;

/**
 * Entity mapped to table "tbl_symbol".
 */
public class Symbol implements DescribableEntity, SymbolEntity, OptionalEntity {

    private Long id;
    private String name;
    private String image;
    private String sound;
    private String soundMale;
    private String soundLetter;
    private String soundSyllable;
    private String letter;
    private String syllable;
    private String word;
    /**
     * Nullable ids with no cached object in this class; galleryId is the column that a gallery's
     * symbol list is queried on.
     */
    private Long groupId;
    private Long galleryId;
    /**
     * Primitive fields, matching the NOT NULL ENABLED and USAGE_CNT columns; a Symbol made with
     * the empty constructor has false and 0.
     */
    private boolean enabled;
    private long usageCnt;
    /**
     * Id of another row in the same table, resolved by getSymbol.
     */
    private Long symbolId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Symbol symbol;
    /**
     * Key that the cached symbol was loaded for; getSymbol reloads when it no longer equals
     * symbolId.
     */
    private Long symbol__resolvedKey;

    public Symbol() {
    }

    /**
     * Argument order follows the column order, which SymbolDao.readEntity relies on when it passes
     * cursor values positionally.
     */
    public Symbol(Long id, String name, String image, String sound, String soundMale, String soundLetter,
            String soundSyllable, String letter, String syllable, String word, Long groupId, Long galleryId,
            boolean enabled, long usageCnt, Long symbolId) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.sound = sound;
        this.soundMale = soundMale;
        this.soundLetter = soundLetter;
        this.soundSyllable = soundSyllable;
        this.letter = letter;
        this.syllable = syllable;
        this.word = word;
        this.groupId = groupId;
        this.galleryId = galleryId;
        this.enabled = enabled;
        this.usageCnt = usageCnt;
        this.symbolId = symbolId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSoundMale() {
        return soundMale;
    }

    public void setSoundMale(String soundMale) {
        this.soundMale = soundMale;
    }

    public String getSoundLetter() {
        return soundLetter;
    }

    public void setSoundLetter(String soundLetter) {
        this.soundLetter = soundLetter;
    }

    public String getSoundSyllable() {
        return soundSyllable;
    }

    public void setSoundSyllable(String soundSyllable) {
        this.soundSyllable = soundSyllable;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getSyllable() {
        return syllable;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(Long galleryId) {
        this.galleryId = galleryId;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getUsageCnt() {
        return usageCnt;
    }

    public void setUsageCnt(long usageCnt) {
        this.usageCnt = usageCnt;
    }

    public Long getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(Long symbolId) {
        this.symbolId = symbolId;
    }

    /** To-one relationship, resolved on first access and again whenever symbolId changes. */
    public Symbol getSymbol() {
        Long __key = this.symbolId;
        // Example: with symbolId 12, the first call loads Symbol 12 and caches it, and later calls
        // return the cache until symbolId changes. A null symbolId keeps the resolved key null, so
        // every call loads again.
        if (symbol__resolvedKey == null || !symbol__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SymbolDao targetDao = daoSession.getSymbolDao();
            Symbol symbolNew = targetDao.load(__key);
            // Stores the loaded Symbol and its key as a pair under the entity's lock; the load
            // before it runs unlocked.
            synchronized (this) {
                symbol = symbolNew;
                symbol__resolvedKey = __key;
            }
        }
        return symbol;
    }

}
