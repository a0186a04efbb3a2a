/*
 * Carries one exercise between the parsed sync data, DatabaseHelper and the screens, as private
 * fields with one getter and one setter each; the setters store what they are given unchecked, so
 * ranges and nulls are up to the code that fills them.
 */
package com.valtedor.kettlebellmaster;

/**
 * Plain holder for one exercise row; condition is stored in the conditie column, and is_lock is
 * set by the caller of DatabaseHelper.getExercises, not read from the table.
 */
public class ExercisesData
{
    private int id;
    /**
     * Goes with the level text, with 1 Beginner, 2 Medium and 3 Master in BackupJSON;
     * DatabaseHelper.getExercises(1, ...) returns the level-1 rows in DataRulesTest.
     */
    private int level_number;
    private int prep1;
    private int prep2;
    private int variation1;
    private int variation2;
    /**
     * Strength, condition and flexibility take values from 1 to 3 in BackupJSON; no range is
     * enforced here.
     */
    private int strength;
    private int condition;
    private int flexibility;
    /**
     * When 1, the row is left out of DatabaseHelper.getExercises, as DataRulesTest checks; every
     * BackupJSON row carries 0.
     */
    private int hidden;
    private int is_lock;

    private String name;
    private String muscles;
    private String level;
    /**
     * A bare file name such as small_two_hand_swing.jpg; HomeActivityTest expects the image url
     * handed to DetailActivity to end in it.
     */
    private String image_general;
    private String image_steps;
    private String youtube;
    private String guide;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getLevelNumber() { return level_number; }
    public void setLevelNumber(int level_number) { this.level_number = level_number; }

    public int getPrep1() { return prep1; }
    public void setPrep1(int prep1) { this.prep1 = prep1; }

    public int getPrep2() { return prep2; }
    public void setPrep2(int prep2) { this.prep2 = prep2; }

    public int getVariation1() { return variation1; }
    public void setVariation1(int variation1) { this.variation1 = variation1; }

    public int getVariation2() { return variation2; }
    public void setVariation2(int variation2) { this.variation2 = variation2; }

    public int getStrength() { return strength; }
    public void setStrength(int strength) { this.strength = strength; }

    public int getCondition() { return condition; }
    public void setCondition(int condition) { this.condition = condition; }

    public int getFlexibility() { return flexibility; }
    public void setFlexibility(int flexibility) { this.flexibility = flexibility; }

    public int getHidden() { return hidden; }
    public void setHidden(int hidden) { this.hidden = hidden; }

    public int getLock() { return is_lock; }
    public void setLock(int is_lock) { this.is_lock = is_lock; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getMuscles() { return muscles; }
    public void setMuscles(String muscles) { this.muscles = muscles; }

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }

    public String getImageGeneral() { return image_general; }
    public void setImageGeneral(String image_general) { this.image_general = image_general; }

    public String getImageSteps() { return image_steps; }
    public void setImageSteps(String image_steps) { this.image_steps = image_steps; }

    public String getYoutube() { return youtube; }
    public void setYoutube(String youtube) { this.youtube = youtube; }

    public String getGuide() { return guide; }
    public void setGuide(String guide) { this.guide = guide; }
}
