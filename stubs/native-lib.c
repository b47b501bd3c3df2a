/*
 * Stand-in for the game's native library (the Unity game is not rebuilt). What the real library
 * does in registerCallBack, fakeDex and fakeApp is not reproduced: they do nothing. The reward
 * calls tell the game's side one line each on stderr (stdout belongs to the test runner).
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerActivity_registerCallBack(JNIEnv *env, jobject thiz, jobject callback) {
}

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerApp_fakeDex(JNIEnv *env, jobject thiz, jobject context) {
}

JNIEXPORT void JNICALL Java_com_telsara_boot_FakerApp_fakeApp(JNIEnv *env, jobject thiz, jobject app) {
}

JNIEXPORT void JNICALL Java_com_ad_adapter_MarsRV_rewardOut(JNIEnv *env, jobject thiz) {
    fprintf(stderr, "game: reward unavailable\n");
}

JNIEXPORT void JNICALL Java_com_ad_adapter_MarsRV_rewardReady(JNIEnv *env, jobject thiz) {
    fprintf(stderr, "game: reward ready\n");
}

JNIEXPORT void JNICALL Java_com_ad_adapter_MarsRV_rewardCallback(JNIEnv *env, jobject thiz) {
    fprintf(stderr, "game: reward granted\n");
}
