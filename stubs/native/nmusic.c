/*
 * Stand-in for libnmusic, the app's native sound renderer (garberex.music.NMusic): native memory
 * for samples, per-channel handles, and ChannelProcess, which mixes a 16-bit little-endian sample
 * held in native memory the way MusicPlayer's Java short[] path mixes one. NMusic.code belongs to
 * an unlock-code check; here it answers a negative number, which no code typed as digits equals,
 * so the check always refuses.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* blocks handed out by GetMem; FreeMem frees only these, and each once */
static void **blocks;
static int blockCount, blockSize;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jobject JNICALL Java_garberex_music_NMusic_GetMem(JNIEnv *env, jclass c, jlong size) {
    void *p = calloc(size > 0 ? (size_t) size : 1, 1);
    if (!p) return NULL;
    pthread_mutex_lock(&lock);
    if (blockCount == blockSize) {
        blockSize = blockSize ? blockSize * 2 : 64;
        blocks = realloc(blocks, blockSize * sizeof(void *));
    }
    blocks[blockCount++] = p;
    pthread_mutex_unlock(&lock);
    return (*env)->NewDirectByteBuffer(env, p, size);
}

JNIEXPORT void JNICALL Java_garberex_music_NMusic_FreeMem(JNIEnv *env, jclass c, jobject mem) {
    void *p = mem ? (*env)->GetDirectBufferAddress(env, mem) : NULL;
    pthread_mutex_lock(&lock);
    for (int i = 0; p && i < blockCount; i++) {
        if (blocks[i] == p) {
            blocks[i] = blocks[--blockCount];
            free(p);
            break;
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_garberex_music_NMusic_SysBits(JNIEnv *env, jclass c) {
    return (jint) (sizeof(void *) * 8);
}

/* copies len bytes from offset start of the block (the buffer's position is ignored) */
JNIEXPORT void JNICALL Java_garberex_music_NMusic_MemToByteArray(JNIEnv *env, jclass c, jobject mem, jbyteArray a, jlong start, jlong len) {
    uint8_t *p = (*env)->GetDirectBufferAddress(env, mem);
    jlong cap = (*env)->GetDirectBufferCapacity(env, mem);
    jsize n = (*env)->GetArrayLength(env, a);
    if (len > n) len = n;
    if (start + len > cap) len = cap - start;
    if (p && len > 0) (*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (jbyte *) (p + start));
}

JNIEXPORT jint JNICALL Java_garberex_music_NMusic_code(JNIEnv *env, jclass c, jstring s, jint r) {
    return -1;
}

/* a channel handle: the renderer keeps no state per channel beyond the Java fields */
typedef struct { jlong position; } channel_t;

JNIEXPORT jlong JNICALL Java_garberex_music_NMusic_ChannelOpen(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, sizeof(channel_t));
}

JNIEXPORT void JNICALL Java_garberex_music_NMusic_ChannelClose(JNIEnv *env, jclass c, jlong h) {
    free((void *) (intptr_t) h);
}

JNIEXPORT void JNICALL Java_garberex_music_NMusic_ChannelReset(JNIEnv *env, jclass c, jlong h) {
    if (h) memset((void *) (intptr_t) h, 0, sizeof(channel_t));
}

JNIEXPORT void JNICALL Java_garberex_music_NMusic_ChannelCopy(JNIEnv *env, jclass c, jlong to, jlong from) {
    if (to && from) memcpy((void *) (intptr_t) to, (void *) (intptr_t) from, sizeof(channel_t));
}

static float sampleAt(const uint8_t *mem, jlong count, int index) {
    if (index < 0 || index >= count) return 0;
    return (float) (int16_t) (mem[2 * index] | (mem[2 * index + 1] << 8));
}
#define sample(index) sampleAt(sampleMem, sampleCount, index)

/*
 * The argument names follow what MusicPlayer.mixBuffer passes: the interpolation mode (0 nearest,
 * 1 linear, else cubic), the last readable frame, the loop start, whether it loops, the sample
 * shift (1 for stereo frames) and the right channel's offset. Returns true when the sample ran out.
 */
JNIEXPORT jboolean JNICALL Java_garberex_music_NMusic_ChannelProcess(JNIEnv *env, jclass c, jlong h, jint mode, jobject ch,
        jobject mem, jlongArray mixLeft, jlongArray mixRight, jint frames, jint lastFrame, jint loopStart, jboolean loop,
        jint shift, jint rOff) {
    /* the Channel class's fields, looked up once: the library binds to one class loader */
    static jfieldID fPos, fiPitch, fdiPitch, fdChange, fiVolL, fiVolR, fdiVolL, fdiVolR, fdSub;
    if (!fPos) {
        jclass cls = (*env)->GetObjectClass(env, ch);
        fiPitch = (*env)->GetFieldID(env, cls, "iPitch", "I");
        fdiPitch = (*env)->GetFieldID(env, cls, "diPitch", "F");
        fdChange = (*env)->GetFieldID(env, cls, "dPitchChangeValue", "F");
        fiVolL = (*env)->GetFieldID(env, cls, "iVolumeL", "I");
        fiVolR = (*env)->GetFieldID(env, cls, "iVolumeR", "I");
        fdiVolL = (*env)->GetFieldID(env, cls, "diVolumeL", "F");
        fdiVolR = (*env)->GetFieldID(env, cls, "diVolumeR", "F");
        fdSub = (*env)->GetFieldID(env, cls, "dVolumeSubValue", "F");
        fPos = (*env)->GetFieldID(env, cls, "Position", "J");
    }
    jlong pos = (*env)->GetLongField(env, ch, fPos);
    jint iPitch = (*env)->GetIntField(env, ch, fiPitch);
    jfloat diPitch = (*env)->GetFloatField(env, ch, fdiPitch);
    jfloat dChange = (*env)->GetFloatField(env, ch, fdChange);
    jint iVolL = (*env)->GetIntField(env, ch, fiVolL), iVolR = (*env)->GetIntField(env, ch, fiVolR);
    jfloat diVolL = (*env)->GetFloatField(env, ch, fdiVolL), diVolR = (*env)->GetFloatField(env, ch, fdiVolR);
    jfloat dSub = (*env)->GetFloatField(env, ch, fdSub);
    jlong *mixl = (*env)->GetLongArrayElements(env, mixLeft, NULL);
    jlong *mixr = (*env)->GetLongArrayElements(env, mixRight, NULL);
    jboolean ended = JNI_FALSE;
    int i, f[4], k;
    float frac, frac2, frac3, v[4];

    const uint8_t *sampleMem = (*env)->GetDirectBufferAddress(env, mem);
    jlong sampleCount = sampleMem ? (*env)->GetDirectBufferCapacity(env, mem) / 2 : 0;
    if (iVolL < 0) iVolL = 0;
    if (iVolR < 0) iVolR = 0;
    if (diVolL < 0) diVolL = 0;
    if (diVolR < 0) diVolR = 0;
    if (mode == 0) {
        if (iVolL > 0 || iVolR > 0) {
            for (i = 0; i < frames && !ended; i++) {
                f[0] = (int) (pos / 2048);
                if (f[0] > lastFrame) {
                    if (loop) { f[0] = loopStart; pos = (jlong) f[0] * 2048; }
                    else { f[0] = lastFrame; ended = JNI_TRUE; }
                }
                mixl[i] += (jlong) ((int) sample(f[0] << shift) * iVolL);
                mixr[i] += (jlong) ((int) sample((f[0] << shift) + rOff) * iVolR);
                pos += iPitch;
            }
        }
    } else if (diVolL > 0 || diVolR > 0) {
        int taps = mode == 1 ? 2 : 4;
        for (i = 0; i < frames && !ended; i++) {
            f[0] = (int) (pos / 2048);
            for (k = 1; k < taps; k++) f[k] = f[0] + k;
            if (loop) {
                for (k = 1; k < taps; k++) if (f[k] > lastFrame) f[k] = loopStart + (f[k] - lastFrame - 1);
                if (f[0] > lastFrame) {
                    f[0] = loopStart;
                    pos = (jlong) f[0] * 2048;
                    if (diVolL <= 0 && diVolR <= 0) ended = JNI_TRUE;
                }
            } else {
                if (f[0] > lastFrame) { f[0] = lastFrame; ended = JNI_TRUE; }
                for (k = 1; k < taps; k++) if (f[k] > lastFrame) f[k] = lastFrame;
            }
            frac = ((float) pos / 2048) - f[0];
            frac2 = frac * frac;
            frac3 = frac2 * frac;
            for (int side = 0; side < 2; side++) {
                float *vol = side ? &diVolR : &diVolL;
                jlong *out = side ? mixr : mixl;
                if (*vol <= 0) continue;
                for (k = 0; k < taps; k++) v[k] = sample((f[k] << shift) + (side ? rOff : 0));
                if (taps == 2) out[i] = (jlong) ((float) out[i] + (v[0] + frac * (v[1] - v[0])) * *vol);
                else out[i] = (jlong) ((float) out[i] + (v[1] * 2 + (v[2] - v[0]) * frac
                        + (v[0] * 2 - v[1] * 5 + v[2] * 4 - v[3]) * frac2
                        + (v[1] * 3 - v[0] - v[2] * 3 + v[3]) * frac3) * 0.5f * *vol);
                *vol -= dSub;
            }
            diPitch += dChange;
            if (diPitch > 0) pos = (jlong) ((float) pos + diPitch);
        }
    }
    (*env)->ReleaseLongArrayElements(env, mixLeft, mixl, 0);
    (*env)->ReleaseLongArrayElements(env, mixRight, mixr, 0);
    (*env)->SetLongField(env, ch, fPos, pos);
    (*env)->SetFloatField(env, ch, fdiPitch, diPitch);
    (*env)->SetIntField(env, ch, fiVolL, iVolL);
    (*env)->SetIntField(env, ch, fiVolR, iVolR);
    (*env)->SetFloatField(env, ch, fdiVolL, diVolL);
    (*env)->SetFloatField(env, ch, fdiVolR, diVolR);
    return ended;
}
