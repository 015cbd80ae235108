/*
 * Mutable holder for a name, its letter, syllable and full-string values, and a flag saying
 * whether the entry comes from assets. It has no logic beyond getters and setters.
 */
package net.dorlavan.komunikatorSenior;

public class ResourcesStrings {
    private String name;
    private String letter;
    private String syllable;
    private String fullString;
    private boolean isFromAssets;

    /**
     * The arguments come in the order name, letter, syllable, full string, flag, which differs
     * from the order of the assignments below.
     */
    public ResourcesStrings( String name,String letter, String syllable, String fullstring, boolean isFromAssets) {

        this.letter = letter;
        this.syllable = syllable;
        this.fullString = fullstring;
        this.name = name;
        this.isFromAssets = isFromAssets;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getFullString() {
        return fullString;
    }

    public void setFullString(String fullString) {
        this.fullString = fullString;
    }

    public boolean isFromAssets() {

        return isFromAssets;
    }

    public void setFromAssets(boolean isFromAssets) {
        this.isFromAssets = isFromAssets;
    }
}
