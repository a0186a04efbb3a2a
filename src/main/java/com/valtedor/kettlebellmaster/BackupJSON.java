/*
 * Gives the app a fixed copy of the sync answer: one JSON array whose single element carries a
 * timestamp and three lists. The six exercises come two per level_number from 1 to 3, with the
 * level text Beginner, Medium or Master to match. The three workouts come one per level, and
 * workout_exercises ties them together through workout_id and exercise_id. Only the Tabata workout
 * is timed; its rows use worktime 20 and rest 10 with reps 0, while the others use worktime 0 and
 * count reps. Strength Split spreads its rows over day 1 and day 2 to match its days 2, and Master
 * Circuit sets rounds 3.
 */
package com.valtedor.kettlebellmaster;

/**
 * Starter data, stored by StartActivity's ReSyncTask when the sync server can't be reached and
 * fewer than 50 exercises are stored. Same JSON as the sync answer that SyncParser reads.
 */
public class BackupJSON {

    /**
     * Written as a text block so the JSON keeps its quotes unescaped. Each exercise_id in
     * workout_exercises names an id listed in exercises, and the row repeats that exercise's name
     * and image_general. The tests take their counts from this data. DataRulesTest parses it and
     * expects six exercises. HomeActivityTest expects one workout row on each of the first three
     * levels and two exercise cells on level 2, and expects the level-2 workout, marked locked 1,
     * to ask for a purchase. Adding, removing or relevelling an entry changes what those
     * assertions see.
     */
    public static final String my_json = """
[{"timestamp": 1,
"exercises": [
{"id": 1, "level_number": 1, "name": "Two Hand Swing", "muscles": "Glutes, hamstrings, back", "level": "Beginner", "image_general": "small_two_hand_swing.jpg", "image_steps": "two_hand_swing.jpg", "youtube": "two-hand-swing", "guide": "Hinge at the hips and drive the bell to chest height with the hips.", "prep1": 0, "prep2": 0, "variation1": 0, "variation2": 0, "strength": 2, "conditie": 3, "flexibility": 1, "hidden": 0},
{"id": 2, "level_number": 1, "name": "Deadlift", "muscles": "Glutes, hamstrings", "level": "Beginner", "image_general": "small_two_hand_swing.jpg", "image_steps": "two_hand_swing.jpg", "youtube": "deadlift", "guide": "Keep the back flat and stand up with the bell between the feet.", "prep1": 0, "prep2": 0, "variation1": 1, "variation2": 0, "strength": 3, "conditie": 1, "flexibility": 1, "hidden": 0},
{"id": 3, "level_number": 2, "name": "Goblet Squat", "muscles": "Quads, glutes", "level": "Medium", "image_general": "small_goblet_squat.jpg", "image_steps": "goblet_squat.jpg", "youtube": "goblet-squat", "guide": "Hold the bell by the horns at the chest and squat between the knees.", "prep1": 2, "prep2": 0, "variation1": 0, "variation2": 0, "strength": 3, "conditie": 2, "flexibility": 2, "hidden": 0},
{"id": 4, "level_number": 2, "name": "Clean and Press", "muscles": "Shoulders, back, legs", "level": "Medium", "image_general": "small_goblet_squat.jpg", "image_steps": "goblet_squat.jpg", "youtube": "clean-and-press", "guide": "Clean the bell to the rack, then press it overhead with a locked arm.", "prep1": 1, "prep2": 0, "variation1": 0, "variation2": 0, "strength": 3, "conditie": 2, "flexibility": 1, "hidden": 0},
{"id": 5, "level_number": 3, "name": "Turkish Get Up", "muscles": "Whole body", "level": "Master", "image_general": "small_turkish_get_up.jpg", "image_steps": "turkish_get_up.jpg", "youtube": "turkish-get-up", "guide": "Keep the bell locked out overhead while you stand up from lying and back.", "prep1": 4, "prep2": 3, "variation1": 0, "variation2": 0, "strength": 3, "conditie": 1, "flexibility": 3, "hidden": 0},
{"id": 6, "level_number": 3, "name": "Snatch", "muscles": "Back, shoulders, hips", "level": "Master", "image_general": "small_turkish_get_up.jpg", "image_steps": "turkish_get_up.jpg", "youtube": "snatch", "guide": "Swing the bell and punch it overhead in one movement.", "prep1": 1, "prep2": 4, "variation1": 0, "variation2": 0, "strength": 2, "conditie": 3, "flexibility": 2, "hidden": 0}
],
"workouts": [
{"id": 1, "level_number": 1, "name": "Swing Tabata", "image": "small_two_hand_swing.jpg", "type": "Tabata", "length": 4, "locked": 0, "days": 1, "timed": 1, "rounds": 1, "sorting": 1},
{"id": 2, "level_number": 2, "name": "Strength Split", "image": "small_goblet_squat.jpg", "type": "Normal", "length": 40, "locked": 1, "days": 2, "timed": 0, "rounds": 1, "sorting": 1},
{"id": 3, "level_number": 3, "name": "Master Circuit", "image": "small_turkish_get_up.jpg", "type": "Circuit", "length": 25, "locked": 1, "days": 1, "timed": 0, "rounds": 3, "sorting": 1}
],
"workout_exercises": [
{"id": 1, "worktime": 20, "workout_id": 1, "exercise_id": 1, "name": "Two Hand Swing", "rest": 10, "sets": 2, "reps": 0, "day": 1, "image_general": "small_two_hand_swing.jpg", "image_steps": "small_two_hand_swing.jpg"},
{"id": 2, "worktime": 20, "workout_id": 1, "exercise_id": 2, "name": "Deadlift", "rest": 10, "sets": 2, "reps": 0, "day": 1, "image_general": "small_two_hand_swing.jpg", "image_steps": "small_two_hand_swing.jpg"},
{"id": 3, "worktime": 0, "workout_id": 2, "exercise_id": 3, "name": "Goblet Squat", "rest": 60, "sets": 3, "reps": 10, "day": 1, "image_general": "small_goblet_squat.jpg", "image_steps": "small_goblet_squat.jpg"},
{"id": 4, "worktime": 0, "workout_id": 2, "exercise_id": 4, "name": "Clean and Press", "rest": 60, "sets": 3, "reps": 8, "day": 1, "image_general": "small_goblet_squat.jpg", "image_steps": "small_goblet_squat.jpg"},
{"id": 5, "worktime": 0, "workout_id": 2, "exercise_id": 1, "name": "Two Hand Swing", "rest": 45, "sets": 3, "reps": 15, "day": 2, "image_general": "small_two_hand_swing.jpg", "image_steps": "small_two_hand_swing.jpg"},
{"id": 6, "worktime": 0, "workout_id": 2, "exercise_id": 2, "name": "Deadlift", "rest": 60, "sets": 3, "reps": 10, "day": 2, "image_general": "small_two_hand_swing.jpg", "image_steps": "small_two_hand_swing.jpg"},
{"id": 7, "worktime": 0, "workout_id": 3, "exercise_id": 5, "name": "Turkish Get Up", "rest": 30, "sets": 1, "reps": 3, "day": 1, "image_general": "small_turkish_get_up.jpg", "image_steps": "small_turkish_get_up.jpg"},
{"id": 8, "worktime": 0, "workout_id": 3, "exercise_id": 6, "name": "Snatch", "rest": 30, "sets": 1, "reps": 10, "day": 1, "image_general": "small_turkish_get_up.jpg", "image_steps": "small_turkish_get_up.jpg"},
{"id": 9, "worktime": 0, "workout_id": 3, "exercise_id": 1, "name": "Two Hand Swing", "rest": 60, "sets": 1, "reps": 20, "day": 1, "image_general": "small_two_hand_swing.jpg", "image_steps": "small_two_hand_swing.jpg"}
]
}]
""";
}
