/*
 * Stand-in for libnopensl, the app's OpenSL ES audio device (garberex.audio.NOpenSL). The device
 * is a sink: every block written or put is appended as 16-bit little-endian PCM to the file that
 * the system property nopensl.output names when Start runs (nothing is kept without it), where it
 * can be read back. In callback mode (Start with a Music) a device thread calls Music.Process()
 * once per buffer of frames, paced like the hardware at the sample rate; in push mode Write and
 * MixWrite return when the device would have played what they gave. The microphone records
 * silence.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

static JavaVM *vm;
static jobject music;
static pthread_t thread;
static volatile int running;
static int rate, framesPerBuffer;
static FILE *sink;
static struct timespec started;
static long long framesWritten;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void append(JNIEnv *env, jshortArray buf, jint len) {
    jsize n = (*env)->GetArrayLength(env, buf);
    if (len > n) len = n;
    pthread_mutex_lock(&lock);
    if (sink && len > 0) {
        jshort *s = (*env)->GetShortArrayElements(env, buf, NULL);
        for (jint i = 0; i < len; i++) {
            fputc(s[i] & 0xff, sink);
            fputc((s[i] >> 8) & 0xff, sink);
        }
        fflush(sink);
        (*env)->ReleaseShortArrayElements(env, buf, s, JNI_ABORT);
    }
    pthread_mutex_unlock(&lock);
}

/* out holds len interleaved samples; in holds len / 2 microphone samples, mixed in at the gains
 * in percent, then cleared for the next (silent) block */
static void mix(JNIEnv *env, jshortArray out, jshortArray in, jint len, jint leftGain, jint rightGain) {
    jsize outLen = (*env)->GetArrayLength(env, out), inLen = (*env)->GetArrayLength(env, in);
    jshort *o = (*env)->GetShortArrayElements(env, out, NULL);
    jshort *m = (*env)->GetShortArrayElements(env, in, NULL);
    for (jint i = 0; i < len && i < outLen && i / 2 < inLen; i++) {
        int v = o[i] + m[i / 2] * (i % 2 ? rightGain : leftGain) / 100;
        o[i] = (jshort) (v > 32767 ? 32767 : v < -32768 ? -32768 : v);
    }
    for (jint i = 0; i < inLen; i++) m[i] = 0;
    (*env)->ReleaseShortArrayElements(env, in, m, 0);
    (*env)->ReleaseShortArrayElements(env, out, o, 0);
    append(env, out, len);
}

/* push mode: wait until the stereo samples written so far have played */
static void pace(jint len) {
    framesWritten += len / 2;
    struct timespec until = started;
    long long ns = framesWritten * 1000000000LL / rate;
    until.tv_sec += ns / 1000000000LL;
    until.tv_nsec += ns % 1000000000LL;
    if (until.tv_nsec >= 1000000000L) { until.tv_nsec -= 1000000000L; until.tv_sec++; }
    clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &until, NULL);
}

static void *device(void *arg) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    jmethodID process = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, music), "Process", "()V");
    long period = 1000000000L / rate * framesPerBuffer;
    struct timespec next;
    clock_gettime(CLOCK_MONOTONIC, &next);
    while (running) {
        (*env)->CallVoidMethod(env, music, process);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        next.tv_nsec += period;
        while (next.tv_nsec >= 1000000000L) { next.tv_nsec -= 1000000000L; next.tv_sec++; }
        clock_nanosleep(CLOCK_MONOTONIC, TIMER_ABSTIME, &next, NULL);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

JNIEXPORT void JNICALL Java_garberex_audio_NOpenSL_Stop(JNIEnv *env, jclass c) {
    if (music) {
        running = 0;
        pthread_join(thread, NULL);
        (*env)->DeleteGlobalRef(env, music);
        music = NULL;
    }
    pthread_mutex_lock(&lock);
    if (sink) fclose(sink);
    sink = NULL;
    pthread_mutex_unlock(&lock);
}

/* the argument names follow what Music passes: the Music in callback mode (or null), the sample
 * rate, the frames per buffer and the buffer count */
JNIEXPORT jboolean JNICALL Java_garberex_audio_NOpenSL_Start(JNIEnv *env, jclass c, jobject m, jint sampleRate, jint fpb, jint count) {
    Java_garberex_audio_NOpenSL_Stop(env, c);
    if (sampleRate <= 0 || fpb <= 0) return JNI_FALSE;
    rate = sampleRate;
    framesPerBuffer = fpb;
    framesWritten = 0;
    clock_gettime(CLOCK_MONOTONIC, &started);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring path = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "nopensl.output"));
    if (path) {
        const char *p = (*env)->GetStringUTFChars(env, path, NULL);
        sink = fopen(p, "wb");
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
    if (m) {
        (*env)->GetJavaVM(env, &vm);
        music = (*env)->NewGlobalRef(env, m);
        running = 1;
        pthread_create(&thread, NULL, device, NULL);
    }
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_garberex_audio_NOpenSL_Put(JNIEnv *env, jclass c, jshortArray buf, jint len) {
    append(env, buf, len);
}

JNIEXPORT void JNICALL Java_garberex_audio_NOpenSL_Write(JNIEnv *env, jclass c, jshortArray buf, jint len) {
    append(env, buf, len);
    pace(len);
}

JNIEXPORT void JNICALL Java_garberex_audio_NOpenSL_MixPut(JNIEnv *env, jclass c, jshortArray out, jshortArray in, jint len, jint lg, jint rg) {
    mix(env, out, in, len, lg, rg);
}

JNIEXPORT void JNICALL Java_garberex_audio_NOpenSL_MixWrite(JNIEnv *env, jclass c, jshortArray out, jshortArray in, jint len, jint lg, jint rg) {
    mix(env, out, in, len, lg, rg);
    pace(len);
}

JNIEXPORT jboolean JNICALL Java_garberex_audio_NOpenSL_RecordStart(JNIEnv *env, jclass c) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_garberex_audio_NOpenSL_RecordStop(JNIEnv *env, jclass c) {
}
