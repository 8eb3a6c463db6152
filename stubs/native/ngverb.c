/*
 * Stand-in for libngverb, the app's native reverb (garberex.audio.NGVerb, a GVerb): a simple
 * working reverb of four damped feedback combs and two all-pass stages per side. The room size
 * sets the comb delays, the reverb time their feedback, damping a low pass in the loops and input
 * bandwidth a low pass on the input; the result is early * input plus tail * reverb, wet only.
 * A handle of 0 is accepted everywhere and does nothing.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>

#define COMBS 4
static const float combScale[COMBS] = {1.0f, 1.137f, 1.271f, 1.389f};
static const float allpassTime[2] = {0.005f, 0.0017f};

typedef struct {
    float *buf;
    int size, length, index;
    float feedback, state;
} line_t;

typedef struct {
    int rate;
    float maxRoom, room, revTime, damping, bandwidth, early, tail;
    float input[2];
    line_t comb[2][COMBS], allpass[2][2];
} verb_t;

static void setup(verb_t *v) {
    for (int s = 0; s < 2; s++) {
        for (int k = 0; k < COMBS; k++) {
            line_t *l = &v->comb[s][k];
            /* sound crosses the room at 340 m/s; the right side is a little longer */
            l->length = (int) (v->room / 340.0f * v->rate * combScale[k]) + s * 23;
            if (l->length < 1) l->length = 1;
            if (l->length > l->size) l->length = l->size;
            l->index %= l->length;
            /* the loop falls by 60 dB over revTime seconds */
            l->feedback = v->revTime > 0 ? powf(10.0f, -3.0f * l->length / (v->revTime * v->rate)) : 0;
        }
    }
}

static void init(line_t *l, int size) {
    l->size = size > 1 ? size : 1;
    l->length = l->size;
    l->buf = calloc(l->size, sizeof(float));
}

static void clear(verb_t *v) {
    v->input[0] = v->input[1] = 0;
    for (int s = 0; s < 2; s++) {
        for (int k = 0; k < COMBS; k++) {
            for (int i = 0; i < v->comb[s][k].size; i++) v->comb[s][k].buf[i] = 0;
            v->comb[s][k].state = 0;
        }
        for (int k = 0; k < 2; k++) for (int i = 0; i < v->allpass[s][k].size; i++) v->allpass[s][k].buf[i] = 0;
    }
}

JNIEXPORT void JNICALL Java_garberex_audio_NGVerb_close(JNIEnv *env, jclass c, jlong h) {
    verb_t *v = (verb_t *) (intptr_t) h;
    if (!v) return;
    for (int s = 0; s < 2; s++) {
        for (int k = 0; k < COMBS; k++) free(v->comb[s][k].buf);
        for (int k = 0; k < 2; k++) free(v->allpass[s][k].buf);
    }
    free(v);
}

/* the argument names follow what the callers pass: the old handle (closed here), the rate, the
 * largest room size in metres, the room size, the reverb time in seconds, damping, spread, input
 * bandwidth, early level and tail level */
JNIEXPORT jlong JNICALL Java_garberex_audio_NGVerb_open(JNIEnv *env, jclass c, jlong old, jint rate, jfloat maxRoom, jfloat room,
        jfloat revTime, jfloat damping, jfloat spread, jfloat bandwidth, jfloat early, jfloat tail) {
    Java_garberex_audio_NGVerb_close(env, c, old);
    if (rate <= 0) return 0;
    verb_t *v = calloc(1, sizeof(verb_t));
    v->rate = rate;
    v->maxRoom = maxRoom < room ? room : maxRoom;
    v->room = room;
    v->revTime = revTime;
    v->damping = damping;
    v->bandwidth = bandwidth;
    v->early = early;
    v->tail = tail;
    for (int s = 0; s < 2; s++) {
        for (int k = 0; k < COMBS; k++) init(&v->comb[s][k], (int) (v->maxRoom / 340.0f * rate * combScale[k]) + 24);
        for (int k = 0; k < 2; k++) init(&v->allpass[s][k], (int) (allpassTime[k] * rate * (1 + spread * s * 0.1f)) + 1);
    }
    setup(v);
    return (jlong) (intptr_t) v;
}

#define SETTER(name, field, after) \
    JNIEXPORT void JNICALL Java_garberex_audio_NGVerb_##name(JNIEnv *env, jclass c, jlong h, jfloat value) { \
        verb_t *v = (verb_t *) (intptr_t) h; \
        if (!v) return; \
        v->field = value; \
        after; \
    }

SETTER(setroomsize, room, { if (v->room > v->maxRoom) v->room = v->maxRoom; setup(v); })
SETTER(setrevtime, revTime, setup(v))
SETTER(setdamping, damping, )
SETTER(setinputbandwidth, bandwidth, )
SETTER(setearlylevel, early, )
SETTER(settaillevel, tail, )

JNIEXPORT void JNICALL Java_garberex_audio_NGVerb_flush(JNIEnv *env, jclass c, jlong h) {
    if (h) clear((verb_t *) (intptr_t) h);
}

static jint process(verb_t *v, int side, jlong data) {
    if (!v) return 0;
    float x = (float) data;
    v->input[side] += (x - v->input[side]) * (v->bandwidth > 0 ? v->bandwidth : 0);
    float in = v->input[side], out = 0;
    for (int k = 0; k < COMBS; k++) {
        line_t *l = &v->comb[side][k];
        float y = l->buf[l->index];
        l->state = y + (l->state - y) * v->damping;
        l->buf[l->index] = in + l->state * l->feedback;
        l->index = (l->index + 1) % l->length;
        out += y;
    }
    out /= COMBS;
    for (int k = 0; k < 2; k++) {
        line_t *l = &v->allpass[side][k];
        float y = l->buf[l->index];
        l->buf[l->index] = out + y * 0.5f;
        l->index = (l->index + 1) % l->length;
        out = y - out * 0.5f;
    }
    double wet = v->early * x + v->tail * out;
    return (jint) (wet > 2147483647.0 ? 2147483647.0 : wet < -2147483648.0 ? -2147483648.0 : wet);
}

JNIEXPORT jint JNICALL Java_garberex_audio_NGVerb_processLeft(JNIEnv *env, jclass c, jlong h, jlong data) {
    return process((verb_t *) (intptr_t) h, 0, data);
}

JNIEXPORT jint JNICALL Java_garberex_audio_NGVerb_processRight(JNIEnv *env, jclass c, jlong h, jlong data) {
    return process((verb_t *) (intptr_t) h, 1, data);
}
