package com.ec.union.vivoad;

import java.util.Random;

public class Config {
    private static final Random random = new Random();

    /**
     * True with a chance of percent in 100: always at 100 or more, never at 0 or less.
     */
    public static boolean randomSuccessRate(int percent) {
        // nextInt(100) gives 0 to 99, so percent 30 succeeds on the 30 draws 0 to 29.
        return random.nextInt(100) < percent;
    }
}
