/*
 * Stand-in for libmapbar_navicore, the native map engine behind com.ellaza.* (the engine itself
 * cannot be had). It keeps the engine's state and answers from it, holds no map data and draws
 * nothing:
 * - NativeEnv / MapURLDownloader / WorldManager: the start-up path (root path, app name, dpi,
 *   the APK's resource table, the network switch) and the 20 ms loop run(), which delivers the
 *   queued callbacks to Java.
 * - MapRenderer: viewport, centre, zoom level, touch panning/pinching, screen<->world
 *   conversion, annotations with callouts (tap tests and selection) and overlays.
 * - Annotation / Mark / Overlay / PolylineOverlay: the marks' properties.
 * - PoiQuery: keyword search (optionally within a range of a centre), paging and reverse
 *   geocoding over the POIs of a small data file (cn/pois.txt under the root path), with the
 *   engine's callbacks.
 * World coordinates are degrees x 100000; at zoom level z one pixel spans 2^(12-z) units.
 * Natives not listed here are not bound until first called.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define ZOOM_MIN 0.0f
#define ZOOM_MAX 12.0f
#define ICON_SIZE 32		/* px */
#define CALLOUT_W 160
#define CALLOUT_H 48
#define CALLOUT_BUTTON_W 40
#define TAP_SLOP 10		/* px a finger may move and still tap */

/* MapRenderer.CameraSetting */
#define CAM_CENTER 1
#define CAM_VIEWPORT 16
#define CAM_ZOOM 128
/* Annotation.Area */
#define AREA_NONE 0
#define AREA_ICON 1
#define AREA_LEFT 2
#define AREA_MIDDLE 3
#define AREA_RIGHT 4

static pthread_mutex_t g_lock;
static pthread_once_t g_once = PTHREAD_ONCE_INIT;

static void init_lock(void)
{
	pthread_mutexattr_t a;
	pthread_mutexattr_init(&a);
	pthread_mutexattr_settype(&a, PTHREAD_MUTEX_RECURSIVE);
	pthread_mutex_init(&g_lock, &a);
}

static void lock(void)
{
	pthread_once(&g_once, init_lock);
	pthread_mutex_lock(&g_lock);
}

static void unlock(void)
{
	pthread_mutex_unlock(&g_lock);
}

static char *dup_jstring(JNIEnv *env, jstring s)
{
	const char *c;
	char *r;
	if (s == NULL)
		return NULL;
	c = (*env)->GetStringUTFChars(env, s, NULL);
	r = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static void set_str(JNIEnv *env, char **dst, jstring s)
{
	free(*dst);
	*dst = dup_jstring(env, s);
}

static jobject new_obj(JNIEnv *env, const char *cls, const char *sig, ...)
{
	jclass c = (*env)->FindClass(env, cls);
	jmethodID m = (*env)->GetMethodID(env, c, "<init>", sig);
	jobject o;
	va_list ap;
	va_start(ap, sig);
	o = (*env)->NewObjectV(env, c, m, ap);
	va_end(ap);
	(*env)->DeleteLocalRef(env, c);
	return o;
}

/* ------------------------------------------------------------------ engine (NativeEnv) */

typedef struct {
	char *fileName;
	jlong offset;
	jlong length;
} ResFile;

static struct {
	int inited;
	char *rootPath;
	char *appName;
	int dpi;
	char *apkPath;
	ResFile *resFiles;
	int resFileCount;
	int naviCoreNet;
	int worldInited;
	int windowHeight;
} g;

JNIEXPORT void JNICALL Java_com_ellaza_mapdal_NativeEnv_nativeInit(JNIEnv *env, jclass cls,
		jstring rootPathName, jstring appName, jint dpi)
{
	lock();
	set_str(env, &g.rootPath, rootPathName);
	set_str(env, &g.appName, appName);
	g.dpi = dpi;
	g.naviCoreNet = 1;
	g.inited = 1;
	unlock();
}

static void free_res_files(void)
{
	int i;
	for (i = 0; i < g.resFileCount; i++)
		free(g.resFiles[i].fileName);
	free(g.resFiles);
	g.resFiles = NULL;
	g.resFileCount = 0;
}

/* Keeps the table of resources inside the APK: name, offset and length of each. */
JNIEXPORT void JNICALL Java_com_ellaza_mapdal_NativeEnv_nativeUpdateResFiles(JNIEnv *env, jclass cls,
		jstring apkPathName, jobjectArray list)
{
	jclass c;
	jfieldID fName, fOffset, fLength;
	int i, n;

	lock();
	set_str(env, &g.apkPath, apkPathName);
	free_res_files();
	n = list == NULL ? 0 : (*env)->GetArrayLength(env, list);
	if (n > 0) {
		c = (*env)->FindClass(env, "com/ellaza/mapdal/MapResFile");
		fName = (*env)->GetFieldID(env, c, "fileName", "Ljava/lang/String;");
		fOffset = (*env)->GetFieldID(env, c, "offset", "J");
		fLength = (*env)->GetFieldID(env, c, "length", "J");
		g.resFiles = calloc(n, sizeof(ResFile));
		for (i = 0; i < n; i++) {
			jobject f = (*env)->GetObjectArrayElement(env, list, i);
			jstring name;
			if (f == NULL)
				continue;
			name = (*env)->GetObjectField(env, f, fName);
			g.resFiles[g.resFileCount].fileName = dup_jstring(env, name);
			g.resFiles[g.resFileCount].offset = (*env)->GetLongField(env, f, fOffset);
			g.resFiles[g.resFileCount].length = (*env)->GetLongField(env, f, fLength);
			g.resFileCount++;
			(*env)->DeleteLocalRef(env, name);
			(*env)->DeleteLocalRef(env, f);
		}
		(*env)->DeleteLocalRef(env, c);
	}
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_mapdal_MapURLDownloader_nativeEnableNaviCoreNet(JNIEnv *env,
		jclass cls, jboolean enable)
{
	lock();
	g.naviCoreNet = enable;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_mapdal_WorldManager_nativeInit(JNIEnv *env, jclass cls)
{
	lock();
	g.worldInited = 1;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_mapdal_WorldManager_nativeCleanup(JNIEnv *env, jclass cls)
{
	lock();
	g.worldInited = 0;
	unlock();
}

/* ------------------------------------------------------------------ marks */

enum { MARK_ANNOTATION = 1, MARK_POLYLINE = 2 };

typedef struct {
	int kind;
	int x, y;
	char *title, *subtitle;
	int tag, clickable, hidden, selected, calloutShown;
	/* annotation */
	int escapeLine, iconId;
	float pivotX, pivotY;
	char *iconText;
	int iconTextColor, iconTextSize;
	float textX, textY;
	int titleSize, subtitleSize, titleColor, subtitleColor, titleColorHi, subtitleColorHi;
	int leftIcon, rightIcon;
	float anchorX, anchorY;
	/* overlay */
	int color, layer, strokeStyle, closed, pointCount;
	float width;
	jint *xs, *ys;
} Mark;

#define MARK(h) ((Mark *)(intptr_t)(h))

static Mark *new_mark(int kind, int x, int y)
{
	Mark *m = calloc(1, sizeof(Mark));
	m->kind = kind;
	m->x = x;
	m->y = y;
	m->clickable = 1;
	m->titleSize = 16;
	m->subtitleSize = 13;
	m->titleColor = (int)0xFF000000;
	m->subtitleColor = (int)0xFF555555;
	m->titleColorHi = (int)0xFFFFFFFF;
	m->subtitleColorHi = (int)0xFFFFFFFF;
	m->anchorX = 0.5f;
	m->anchorY = 1.0f;
	m->iconTextSize = 14;
	return m;
}

static void free_mark(Mark *m)
{
	free(m->title);
	free(m->subtitle);
	free(m->iconText);
	free(m->xs);
	free(m->ys);
	free(m);
}

JNIEXPORT jlong JNICALL Java_com_ellaza_map_Annotation_nativeCreate(JNIEnv *env, jclass cls,
		jint escapeLine, jint x, jint y, jint iconId, jfloat px, jfloat py)
{
	Mark *m = new_mark(MARK_ANNOTATION, x, y);
	m->escapeLine = escapeLine;
	m->iconId = iconId;
	m->pivotX = px;
	m->pivotY = py;
	return (jlong)(intptr_t)m;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Annotation_nativeSetIconText(JNIEnv *env, jclass cls,
		jlong h, jstring text, jint color, jfloat px, jfloat py)
{
	lock();
	set_str(env, &MARK(h)->iconText, text);
	MARK(h)->iconTextColor = color;
	MARK(h)->textX = px;
	MARK(h)->textY = py;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Annotation_nativeSetIconTextSize(JNIEnv *env, jclass cls,
		jlong h, jint size)
{
	MARK(h)->iconTextSize = size;
}

JNIEXPORT jstring JNICALL Java_com_ellaza_map_Mark_nativeGetTitle(JNIEnv *env, jclass cls, jlong h)
{
	jstring r;
	lock();
	r = MARK(h)->title ? (*env)->NewStringUTF(env, MARK(h)->title) : NULL;
	unlock();
	return r;
}

JNIEXPORT jstring JNICALL Java_com_ellaza_map_Mark_nativeGetSubtitle(JNIEnv *env, jclass cls, jlong h)
{
	jstring r;
	lock();
	r = MARK(h)->subtitle ? (*env)->NewStringUTF(env, MARK(h)->subtitle) : NULL;
	unlock();
	return r;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Mark_nativeSetTitle(JNIEnv *env, jclass cls, jlong h,
		jstring s)
{
	lock();
	set_str(env, &MARK(h)->title, s);
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Mark_nativeSetSubtitle(JNIEnv *env, jclass cls, jlong h,
		jstring s)
{
	lock();
	set_str(env, &MARK(h)->subtitle, s);
	unlock();
}

JNIEXPORT jobject JNICALL Java_com_ellaza_map_Mark_nativeGetPosition(JNIEnv *env, jclass cls, jlong h)
{
	return new_obj(env, "android/graphics/Point", "(II)V", MARK(h)->x, MARK(h)->y);
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Mark_nativeSetPosition(JNIEnv *env, jclass cls, jlong h,
		jint x, jint y)
{
	lock();
	MARK(h)->x = x;
	MARK(h)->y = y;
	unlock();
}

JNIEXPORT jint JNICALL Java_com_ellaza_map_Mark_nativeGetTag(JNIEnv *env, jclass cls, jlong h)
{
	return MARK(h)->tag;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Mark_nativeSetTag(JNIEnv *env, jclass cls, jlong h, jint tag)
{
	MARK(h)->tag = tag;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Mark_nativeShowCallout(JNIEnv *env, jclass cls, jlong h,
		jboolean show)
{
	MARK(h)->calloutShown = show;
}

JNIEXPORT jobject JNICALL Java_com_ellaza_map_Mark_nativeGetCalloutStyle(JNIEnv *env, jclass cls, jlong h)
{
	Mark *m = MARK(h);
	return new_obj(env, "com/ellaza/map/CalloutStyle", "(IIIIIIIIFF)V", m->titleSize,
			m->subtitleSize, m->titleColor, m->subtitleColor, m->titleColorHi,
			m->subtitleColorHi, m->leftIcon, m->rightIcon, (double)m->anchorX,
			(double)m->anchorY);
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Mark_nativeSetCalloutStyle(JNIEnv *env, jclass cls, jlong h,
		jint titleSize, jint subtitleSize, jint titleColor, jint subtitleColor,
		jint titleColorHi, jint subtitleColorHi, jint leftIcon, jint rightIcon,
		jfloat anchorX, jfloat anchorY)
{
	Mark *m = MARK(h);
	lock();
	m->titleSize = titleSize;
	m->subtitleSize = subtitleSize;
	m->titleColor = titleColor;
	m->subtitleColor = subtitleColor;
	m->titleColorHi = titleColorHi;
	m->subtitleColorHi = subtitleColorHi;
	m->leftIcon = leftIcon;
	m->rightIcon = rightIcon;
	m->anchorX = anchorX;
	m->anchorY = anchorY;
	unlock();
}

JNIEXPORT jlong JNICALL Java_com_ellaza_map_PolylineOverlay_nativeCreate(JNIEnv *env, jclass cls,
		jintArray xs, jintArray ys, jboolean closed)
{
	Mark *m = new_mark(MARK_POLYLINE, 0, 0);
	int n = (*env)->GetArrayLength(env, xs);
	m->pointCount = n;
	m->closed = closed;
	m->width = 1.0f;
	m->color = (int)0xFF0000FF;
	m->xs = malloc((n + 1) * sizeof(jint));
	m->ys = malloc((n + 1) * sizeof(jint));
	(*env)->GetIntArrayRegion(env, xs, 0, n, m->xs);
	(*env)->GetIntArrayRegion(env, ys, 0, n, m->ys);
	if (n > 0) {
		m->x = m->xs[0];
		m->y = m->ys[0];
	}
	return (jlong)(intptr_t)m;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_PolylineOverlay_nativeSetStrokeStyle(JNIEnv *env, jclass cls,
		jlong h, jint style)
{
	MARK(h)->strokeStyle = style;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_PolylineOverlay_nativeSetWidth(JNIEnv *env, jclass cls,
		jlong h, jfloat width)
{
	MARK(h)->width = width;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Overlay_nativeSetColor(JNIEnv *env, jclass cls, jlong h,
		jint color)
{
	MARK(h)->color = color;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Overlay_nativeSetLayer(JNIEnv *env, jclass cls, jlong h,
		jint layer)
{
	MARK(h)->layer = layer;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_Overlay_nativeDestroy(JNIEnv *env, jclass cls, jlong h)
{
	lock();
	free_mark(MARK(h));
	unlock();
}

/* ------------------------------------------------------------------ renderer */

typedef struct {
	jobject obj;		/* global ref of the Java Annotation/Overlay */
	Mark *mark;
} Item;

typedef struct {
	int size, count;
	Item *items;
} ItemList;

/* listener calls waiting for the next run() */
enum { EV_SELECTED = 1, EV_DESELECTED, EV_CLICKED };
typedef struct {
	int type;
	jobject anno;		/* global ref */
	int area;
} Event;

typedef struct Renderer {
	struct Renderer *next;
	jobject listener;	/* global ref of the MapRenderer.Listener */
	int left, top, right, bottom;
	int cx, cy;
	float zoom;
	int tmc;
	int cameraChanged;	/* CameraSetting bits not yet reported */
	int needsDisplay;
	ItemList annotations, overlays;
	Mark *selected;
	/* touch: up to two fingers */
	int touchCount, touchIds[2], touchXs[2], touchYs[2];
	int downX, downY, moved;
	Mark *pressed;
	Event *events;
	int eventCount, eventSize;
} Renderer;

#define RENDERER(h) ((Renderer *)(intptr_t)(h))

static Renderer *g_renderers = NULL;

/* small math of its own, so the library needs nothing beyond libc */
static int round_int(float v)
{
	return (int)(v < 0 ? v - 0.5f : v + 0.5f);
}

static float exp2_(float x)
{
	float r = 1.0f, t = 1.0f, y;
	int n = (int)x, k;
	if (n > x)
		n--;
	y = (x - n) * 0.693147f;	/* 2^f = e^(f ln 2) */
	for (k = 1; k < 10; k++) {
		t *= y / k;
		r += t;
	}
	for (; n > 0; n--)
		r *= 2.0f;
	for (; n < 0; n++)
		r /= 2.0f;
	return r;
}

static float log2_(float x)
{
	float y, y2, s = 0.0f, t;
	int n = 0, k;
	while (x >= 2.0f) {
		x /= 2.0f;
		n++;
	}
	while (x < 1.0f) {
		x *= 2.0f;
		n--;
	}
	y = (x - 1.0f) / (x + 1.0f);	/* ln x = 2 atanh y */
	y2 = y * y;
	t = y;
	for (k = 1; k < 12; k += 2) {
		s += t / k;
		t *= y2;
	}
	return n + 2.0f * s / 0.693147f;
}

static float units_per_pixel(Renderer *r)
{
	return exp2_(12.0f - r->zoom);
}

static void changed(Renderer *r, int bits)
{
	r->cameraChanged |= bits;
	r->needsDisplay = 1;
}

static void world2screen(Renderer *r, int x, int y, float *sx, float *sy)
{
	float upp = units_per_pixel(r);
	*sx = (r->left + r->right) / 2.0f + (x - r->cx) / upp;
	*sy = (r->top + r->bottom) / 2.0f - (y - r->cy) / upp;
}

static void screen2world(Renderer *r, float sx, float sy, int *x, int *y)
{
	float upp = units_per_pixel(r);
	*x = r->cx + round_int((sx - (r->left + r->right) / 2.0f) * upp);
	*y = r->cy - round_int((sy - (r->top + r->bottom) / 2.0f) * upp);
}

static void add_item(JNIEnv *env, ItemList *l, jobject obj, jlong h)
{
	int i;
	for (i = 0; i < l->count; i++)
		if (l->items[i].mark == MARK(h))
			return;
	if (l->count == l->size) {
		l->size = l->size ? l->size * 2 : 16;
		l->items = realloc(l->items, l->size * sizeof(Item));
	}
	l->items[l->count].obj = (*env)->NewGlobalRef(env, obj);
	l->items[l->count].mark = MARK(h);
	l->count++;
}

static void remove_item(JNIEnv *env, ItemList *l, jlong h)
{
	int i;
	for (i = 0; i < l->count; i++) {
		if (l->items[i].mark == MARK(h)) {
			(*env)->DeleteGlobalRef(env, l->items[i].obj);
			memmove(&l->items[i], &l->items[i + 1], (l->count - i - 1) * sizeof(Item));
			l->count--;
			return;
		}
	}
}

static jobject find_annotation(Renderer *r, Mark *m)
{
	int i;
	for (i = 0; i < r->annotations.count; i++)
		if (r->annotations.items[i].mark == m)
			return r->annotations.items[i].obj;
	return NULL;
}

static void post_event(JNIEnv *env, Renderer *r, int type, Mark *m, int area)
{
	jobject anno = find_annotation(r, m);
	if (anno == NULL)
		return;
	if (r->eventCount == r->eventSize) {
		r->eventSize = r->eventSize ? r->eventSize * 2 : 8;
		r->events = realloc(r->events, r->eventSize * sizeof(Event));
	}
	r->events[r->eventCount].type = type;
	r->events[r->eventCount].anno = (*env)->NewGlobalRef(env, anno);
	r->events[r->eventCount].area = area;
	r->eventCount++;
}

/* Which part of an annotation lies under the screen point: its callout (when shown) or its icon. */
static int hit_area(Renderer *r, Mark *m, int x, int y)
{
	float sx, sy, iconLeft, iconTop, boxLeft, boxTop;
	if (m->hidden || !m->clickable)
		return AREA_NONE;
	world2screen(r, m->x, m->y, &sx, &sy);
	iconLeft = sx - m->pivotX * ICON_SIZE;
	iconTop = sy - m->pivotY * ICON_SIZE;
	if (m->calloutShown) {
		/* the callout sits centred above the icon */
		boxLeft = sx - CALLOUT_W / 2;
		boxTop = iconTop - CALLOUT_H;
		if (x >= boxLeft && x < boxLeft + CALLOUT_W && y >= boxTop && y < boxTop + CALLOUT_H) {
			if (m->leftIcon != 0 && x < boxLeft + CALLOUT_BUTTON_W)
				return AREA_LEFT;
			if (m->rightIcon != 0 && x >= boxLeft + CALLOUT_W - CALLOUT_BUTTON_W)
				return AREA_RIGHT;
			return AREA_MIDDLE;
		}
	}
	if (x >= iconLeft && x < iconLeft + ICON_SIZE && y >= iconTop && y < iconTop + ICON_SIZE)
		return AREA_ICON;
	return AREA_NONE;
}

static void select_annotation(JNIEnv *env, Renderer *r, Mark *m)
{
	if (r->selected == m)
		return;
	if (r->selected != NULL) {
		r->selected->selected = 0;
		r->selected->calloutShown = 0;
		post_event(env, r, EV_DESELECTED, r->selected, 0);
	}
	r->selected = m;
	if (m != NULL) {
		m->selected = 1;
		m->calloutShown = 1;
		post_event(env, r, EV_SELECTED, m, 0);
	}
	r->needsDisplay = 1;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeSetWindowHeight(JNIEnv *env, jclass cls,
		jint height)
{
	g.windowHeight = height;
}

JNIEXPORT jlong JNICALL Java_com_ellaza_map_MapRenderer_nativeCreate(JNIEnv *env, jclass cls,
		jint left, jint top, jint right, jint bottom, jobject listener)
{
	Renderer *r = calloc(1, sizeof(Renderer));
	r->listener = (*env)->NewGlobalRef(env, listener);
	r->left = left;
	r->top = top;
	r->right = right;
	r->bottom = bottom;
	r->zoom = ZOOM_MIN;
	r->needsDisplay = 1;
	lock();
	r->next = g_renderers;
	g_renderers = r;
	unlock();
	return (jlong)(intptr_t)r;
}

static void clear_items(JNIEnv *env, ItemList *l)
{
	int i;
	for (i = 0; i < l->count; i++)
		(*env)->DeleteGlobalRef(env, l->items[i].obj);
	free(l->items);
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeDestroy(JNIEnv *env, jclass cls, jlong h)
{
	Renderer *r = RENDERER(h), **p;
	int i;
	lock();
	for (p = &g_renderers; *p != NULL; p = &(*p)->next) {
		if (*p == r) {
			*p = r->next;
			break;
		}
	}
	clear_items(env, &r->annotations);
	clear_items(env, &r->overlays);
	for (i = 0; i < r->eventCount; i++)
		(*env)->DeleteGlobalRef(env, r->events[i].anno);
	free(r->events);
	(*env)->DeleteGlobalRef(env, r->listener);
	free(r);
	unlock();
}

/* Nothing to draw without map data; the frame stays as GL left it. */
JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeDraw(JNIEnv *env, jclass cls, jlong h)
{
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeSetViewport(JNIEnv *env, jclass cls,
		jlong h, jint left, jint top, jint right, jint bottom)
{
	Renderer *r = RENDERER(h);
	lock();
	r->left = left;
	r->top = top;
	r->right = right;
	r->bottom = bottom;
	changed(r, CAM_VIEWPORT);
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeSetCenter(JNIEnv *env, jclass cls,
		jlong h, jint x, jint y)
{
	Renderer *r = RENDERER(h);
	lock();
	r->cx = x;
	r->cy = y;
	changed(r, CAM_CENTER);
	unlock();
}

JNIEXPORT jobject JNICALL Java_com_ellaza_map_MapRenderer_nativeGetCenter(JNIEnv *env, jclass cls,
		jlong h)
{
	Renderer *r = RENDERER(h);
	return new_obj(env, "android/graphics/Point", "(II)V", r->cx, r->cy);
}

static void set_zoom(Renderer *r, float zoom)
{
	zoom = zoom < ZOOM_MIN ? ZOOM_MIN : zoom > ZOOM_MAX ? ZOOM_MAX : zoom;
	if (zoom != r->zoom) {
		r->zoom = zoom;
		changed(r, CAM_ZOOM);
	}
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeSetZoomLevel(JNIEnv *env, jclass cls,
		jlong h, jfloat zoom)
{
	lock();
	set_zoom(RENDERER(h), zoom);
	unlock();
}

JNIEXPORT jfloat JNICALL Java_com_ellaza_map_MapRenderer_nativeGetZoomLevel(JNIEnv *env, jclass cls,
		jlong h)
{
	return RENDERER(h)->zoom;
}

JNIEXPORT jobject JNICALL Java_com_ellaza_map_MapRenderer_nativeGetZoomLevelRange(JNIEnv *env,
		jclass cls, jlong h)
{
	return new_obj(env, "com/ellaza/map/Vector2D", "(FF)V", (double)ZOOM_MIN, (double)ZOOM_MAX);
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeEnableTmc(JNIEnv *env, jclass cls,
		jlong h, jboolean enable)
{
	RENDERER(h)->tmc = enable;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeRestoreGLContext(JNIEnv *env, jclass cls,
		jlong h)
{
	lock();
	RENDERER(h)->needsDisplay = 1;
	unlock();
}

/* No tile cache to compact. */
JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeCompactCache(JNIEnv *env, jclass cls,
		jlong h)
{
}

/* Camera changes take effect at once, so there is never an animation running. */
JNIEXPORT jboolean JNICALL Java_com_ellaza_map_MapRenderer_nativeIsInAnimation(JNIEnv *env, jclass cls,
		jlong h)
{
	return JNI_FALSE;
}

JNIEXPORT jobject JNICALL Java_com_ellaza_map_MapRenderer_nativeScreen2World(JNIEnv *env, jclass cls,
		jlong h, jfloat sx, jfloat sy)
{
	int x, y;
	lock();
	screen2world(RENDERER(h), sx, sy, &x, &y);
	unlock();
	return new_obj(env, "android/graphics/Point", "(II)V", x, y);
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeAddAnnotation(JNIEnv *env, jclass cls,
		jlong h, jobject annotation, jlong ah)
{
	lock();
	add_item(env, &RENDERER(h)->annotations, annotation, ah);
	RENDERER(h)->needsDisplay = 1;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeRemoveAnnotation(JNIEnv *env, jclass cls,
		jlong h, jobject annotation, jlong ah)
{
	Renderer *r = RENDERER(h);
	lock();
	if (r->selected == MARK(ah))
		r->selected = NULL;
	if (r->pressed == MARK(ah))
		r->pressed = NULL;
	remove_item(env, &r->annotations, ah);
	r->needsDisplay = 1;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeAddOverlay(JNIEnv *env, jclass cls,
		jlong h, jobject overlay, jlong oh)
{
	lock();
	add_item(env, &RENDERER(h)->overlays, overlay, oh);
	RENDERER(h)->needsDisplay = 1;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeRemoveOverlay(JNIEnv *env, jclass cls,
		jlong h, jobject overlay, jlong oh)
{
	lock();
	remove_item(env, &RENDERER(h)->overlays, oh);
	RENDERER(h)->needsDisplay = 1;
	unlock();
}

/* touches: one finger pans, two fingers pinch-zoom, a tap selects or clicks an annotation */

static int finger(Renderer *r, int id)
{
	int i;
	for (i = 0; i < r->touchCount; i++)
		if (r->touchIds[i] == id)
			return i;
	return -1;
}

/* squared distance of the two fingers */
static float spread(Renderer *r)
{
	float dx = r->touchXs[1] - r->touchXs[0], dy = r->touchYs[1] - r->touchYs[0];
	return dx * dx + dy * dy;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeResetTouch(JNIEnv *env, jclass cls, jlong h)
{
	lock();
	RENDERER(h)->touchCount = 0;
	RENDERER(h)->pressed = NULL;
	unlock();
}

JNIEXPORT jboolean JNICALL Java_com_ellaza_map_MapRenderer_nativeOnTouchDown(JNIEnv *env, jclass cls,
		jlong h, jint count, jintArray ids, jintArray xs, jintArray ys)
{
	Renderer *r = RENDERER(h);
	jint id, x, y;
	int i, pass, area;
	jboolean onAnnotation = JNI_FALSE;

	(*env)->GetIntArrayRegion(env, ids, 0, 1, &id);
	(*env)->GetIntArrayRegion(env, xs, 0, 1, &x);
	(*env)->GetIntArrayRegion(env, ys, 0, 1, &y);
	lock();
	if (finger(r, id) < 0 && r->touchCount < 2) {
		r->touchIds[r->touchCount] = id;
		r->touchXs[r->touchCount] = x;
		r->touchYs[r->touchCount] = y;
		r->touchCount++;
	}
	if (r->touchCount == 1) {
		r->downX = x;
		r->downY = y;
		r->moved = 0;
		r->pressed = NULL;
		/* shown callouts lie above all icons, and later annotations above earlier ones */
		for (pass = 0; pass < 2 && r->pressed == NULL; pass++) {
			for (i = r->annotations.count - 1; i >= 0 && r->pressed == NULL; i--) {
				area = hit_area(r, r->annotations.items[i].mark, x, y);
				if (pass == 0 ? area > AREA_ICON : area == AREA_ICON)
					r->pressed = r->annotations.items[i].mark;
			}
		}
		onAnnotation = r->pressed != NULL;
	} else {
		r->moved = 1;	/* a second finger makes it a pinch, not a tap */
	}
	unlock();
	return onAnnotation;
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeOnTouchMove(JNIEnv *env, jclass cls,
		jlong h, jint count, jintArray ids, jintArray xs, jintArray ys)
{
	Renderer *r = RENDERER(h);
	jint id[10], x[10], y[10];
	int i, k, oldX, oldY;
	float oldSpread;

	if (count > 10)
		count = 10;
	(*env)->GetIntArrayRegion(env, ids, 0, count, id);
	(*env)->GetIntArrayRegion(env, xs, 0, count, x);
	(*env)->GetIntArrayRegion(env, ys, 0, count, y);
	lock();
	if (r->touchCount == 1) {
		k = finger(r, id[0]);
		if (k == 0) {
			if (abs(x[0] - r->downX) > TAP_SLOP || abs(y[0] - r->downY) > TAP_SLOP)
				r->moved = 1;
			if (r->moved) {
				float upp = units_per_pixel(r);
				oldX = r->touchXs[0];
				oldY = r->touchYs[0];
				r->cx -= round_int((x[0] - oldX) * upp);
				r->cy += round_int((y[0] - oldY) * upp);
				r->touchXs[0] = x[0];
				r->touchYs[0] = y[0];
				changed(r, CAM_CENTER);
			}
		}
	} else if (r->touchCount == 2) {
		oldSpread = spread(r);
		for (i = 0; i < count; i++) {
			k = finger(r, id[i]);
			if (k >= 0) {
				r->touchXs[k] = x[i];
				r->touchYs[k] = y[i];
			}
		}
		if (oldSpread > 0 && spread(r) > 0)
			set_zoom(r, r->zoom + 0.5f * log2_(spread(r) / oldSpread));
	}
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_map_MapRenderer_nativeOnTouchUp(JNIEnv *env, jclass cls,
		jlong h, jint count, jintArray ids, jintArray xs, jintArray ys)
{
	Renderer *r = RENDERER(h);
	jint id[10], x[10], y[10];
	int i, k, area;

	if (count > 10)
		count = 10;
	(*env)->GetIntArrayRegion(env, ids, 0, count, id);
	(*env)->GetIntArrayRegion(env, xs, 0, count, x);
	(*env)->GetIntArrayRegion(env, ys, 0, count, y);
	lock();
	for (i = 0; i < count; i++) {
		k = finger(r, id[i]);
		if (k < 0)
			continue;
		if (r->touchCount == 1 && !r->moved) {
			if (r->pressed != NULL) {
				area = hit_area(r, r->pressed, x[i], y[i]);
				if (area == AREA_ICON)
					select_annotation(env, r, r->pressed);
				else if (area > AREA_ICON)
					post_event(env, r, EV_CLICKED, r->pressed, area);
			} else {
				select_annotation(env, r, NULL);
			}
		}
		r->touchCount--;
		if (k == 0 && r->touchCount == 1) {
			r->touchIds[0] = r->touchIds[1];
			r->touchXs[0] = r->touchXs[1];
			r->touchYs[0] = r->touchYs[1];
		}
	}
	if (r->touchCount == 0)
		r->pressed = NULL;
	unlock();
}


/* ------------------------------------------------------------------ POI search */

/* PoiQuery.Event / PoiQuery.Error / PoiQuery.Mode */
#define PQ_START 1
#define PQ_FAILED 2
#define PQ_PAGE_LOADED 4
#define PQ_RGEO_START 5
#define PQ_RGEO_DONE 6
#define PQ_RGEO_FAILED 7
#define PQ_PAGE_FAILED 8
#define PQ_NO_RESULT 2
#define PQ_OFFLINE 1

#define M_PER_UNIT 1.11195f	/* metres per 1e-5 degree of latitude */

typedef struct {
	int event, error;
	jobject userData;	/* global ref or NULL */
} PoiEvent;

/* one line of the POI data file */
typedef struct {
	int x, y;
	char *category, *name, *address;
} Poi;

static struct {
	int inited;
	int mode;
	jobject callback;	/* global ref of the PoiQuery.EventHandler */
	int params[19];		/* by PoiQueryParamsType */
	PoiEvent events[16];
	int eventCount;
	Poi *pois;
	int poiCount;
	int *results;		/* indices into pois, nearest first */
	int resultCount, page;
	int cx, cy;		/* centre of the last search */
	int rgX, rgY, rgPoi;	/* last reverse geocode: the point and its nearest POI */
} pq;

static void pq_post(JNIEnv *env, int event, int error, jobject userData)
{
	if (pq.eventCount == 16)
		return;
	pq.events[pq.eventCount].event = event;
	pq.events[pq.eventCount].error = error;
	pq.events[pq.eventCount].userData = userData ? (*env)->NewGlobalRef(env, userData) : NULL;
	pq.eventCount++;
}

static void pq_clear_events(JNIEnv *env)
{
	int i;
	for (i = 0; i < pq.eventCount; i++)
		if (pq.events[i].userData != NULL)
			(*env)->DeleteGlobalRef(env, pq.events[i].userData);
	pq.eventCount = 0;
}

static void pq_set_callback(JNIEnv *env, jobject callback)
{
	if (pq.callback != NULL)
		(*env)->DeleteGlobalRef(env, pq.callback);
	pq.callback = callback ? (*env)->NewGlobalRef(env, callback) : NULL;
}

static void free_pois(void)
{
	int i;
	for (i = 0; i < pq.poiCount; i++) {
		free(pq.pois[i].category);
		free(pq.pois[i].name);
		free(pq.pois[i].address);
	}
	free(pq.pois);
	free(pq.results);
	pq.pois = NULL;
	pq.results = NULL;
	pq.poiCount = pq.resultCount = 0;
}

/*
 * Reads the POI data: the file cn/pois.txt under the root path given to NativeEnv.init (the
 * engine's data folder), one POI a line as x|y|category|name|address (x, y in degrees x 100000,
 * UTF-8; blank lines and lines starting with # are skipped). No file means no POIs.
 */
static void load_pois(void)
{
	char path[1024], line[1024], *f[5], *p;
	FILE *in;
	int n;

	free_pois();
	if (g.rootPath == NULL)
		return;
	snprintf(path, sizeof path, "%s/cn/pois.txt", g.rootPath);
	in = fopen(path, "r");
	if (in == NULL)
		return;
	while (fgets(line, sizeof line, in) != NULL) {
		line[strcspn(line, "\r\n")] = 0;
		if (line[0] == 0 || line[0] == '#')
			continue;
		for (n = 1, f[0] = p = line; n < 5 && (p = strchr(p, '|')) != NULL; n++) {
			*p++ = 0;
			f[n] = p;
		}
		if (n < 5)
			continue;
		pq.pois = realloc(pq.pois, (pq.poiCount + 1) * sizeof(Poi));
		pq.pois[pq.poiCount].x = atoi(f[0]);
		pq.pois[pq.poiCount].y = atoi(f[1]);
		pq.pois[pq.poiCount].category = strdup(f[2]);
		pq.pois[pq.poiCount].name = strdup(f[3]);
		pq.pois[pq.poiCount].address = strdup(f[4]);
		pq.poiCount++;
	}
	fclose(in);
}

static float cos_deg(float deg)
{
	float x = deg * 0.0174533f, x2 = x * x;
	return 1.0f - x2 / 2 + x2 * x2 / 24 - x2 * x2 * x2 / 720;
}

/* squared distance in metres, on a plane that is good enough within a city */
static float dist2(int x1, int y1, int x2, int y2)
{
	float dx = (x1 - x2) * M_PER_UNIT * cos_deg((y1 + y2) / 200000.0f);
	float dy = (y1 - y2) * M_PER_UNIT;
	return dx * dx + dy * dy;
}

static int sqrt_int(float v)
{
	float r = v > 1.0f ? v / 2 : 1.0f;
	int k;
	for (k = 0; k < 40; k++)
		r = (r + v / r) / 2;
	return round_int(r);
}

static float dist2_poi(int i)
{
	return dist2(pq.pois[i].x, pq.pois[i].y, pq.cx, pq.cy);
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeInit(JNIEnv *env, jclass cls,
		jint desiredMemorySize, jint maxResultNumber, jint searchRange, jint mode,
		jobject callback, jint pageSize, jint maxOrthogonalDistance, jint maxQueryDistance)
{
	lock();
	pq.inited = 1;
	pq.mode = mode;
	pq.params[1] = pageSize;
	pq.params[2] = desiredMemorySize;
	pq.params[3] = maxResultNumber;
	pq.params[4] = searchRange;
	pq.params[5] = maxOrthogonalDistance;
	pq.params[6] = maxQueryDistance;
	pq.params[7] = searchRange;
	pq_set_callback(env, callback);
	load_pois();
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeCleanup(JNIEnv *env, jclass cls)
{
	lock();
	pq_clear_events(env);
	pq_set_callback(env, NULL);
	free_pois();
	pq.inited = 0;
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeSetCallback(JNIEnv *env, jclass cls,
		jobject callback)
{
	lock();
	pq_set_callback(env, callback);
	unlock();
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeSetQueryParams(JNIEnv *env, jclass cls,
		jint type, jint value)
{
	if (type > 0 && type < 19)
		pq.params[type] = value;
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeSetMode(JNIEnv *env, jclass cls,
		jint mode)
{
	pq.mode = mode;
}

/*
 * Finds the POIs whose name, category or address holds the keyword, within range metres of the
 * centre (any distance when range is 0), nearest first; page 0 is loaded at once.
 */
static void pq_query(JNIEnv *env, jstring keyword, int x, int y, int range, jobject userData)
{
	const char *kw = (*env)->GetStringUTFChars(env, keyword, NULL);
	int i, j;
	Poi *p;

	lock();
	free(pq.results);
	pq.results = malloc((pq.poiCount + 1) * sizeof(int));
	pq.resultCount = pq.page = 0;
	pq.cx = x;
	pq.cy = y;
	for (i = 0; i < pq.poiCount; i++) {
		p = &pq.pois[i];
		if (!strstr(p->name, kw) && !strstr(p->category, kw) && !strstr(p->address, kw))
			continue;
		if (range > 0 && dist2_poi(i) > (float)range * range)
			continue;
		/* insertion by distance */
		for (j = pq.resultCount; j > 0 && dist2_poi(pq.results[j - 1]) > dist2_poi(i); j--)
			pq.results[j] = pq.results[j - 1];
		pq.results[j] = i;
		pq.resultCount++;
	}
	pq_post(env, PQ_START, 0, userData);
	if (pq.resultCount > 0)
		pq_post(env, PQ_PAGE_LOADED, 0, userData);
	else
		pq_post(env, PQ_FAILED, PQ_NO_RESULT, userData);
	unlock();
	(*env)->ReleaseStringUTFChars(env, keyword, kw);
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeQueryByKeyword(JNIEnv *env, jclass cls,
		jstring keyword, jint x, jint y, jobject userData)
{
	pq_query(env, keyword, x, y, 0, userData);
}

/* within the set range: PoiQueryParamsType offlineRange or onlineRange, by mode */
JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeQueryNearbyKeyword(JNIEnv *env,
		jclass cls, jstring keyword, jint x, jint y, jobject userData)
{
	pq_query(env, keyword, x, y, pq.params[pq.mode == PQ_OFFLINE ? 4 : 7], userData);
}

static int page_size(void)
{
	return pq.params[1] > 0 ? pq.params[1] : 10;
}

JNIEXPORT jboolean JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeHasNextPage(JNIEnv *env, jclass cls)
{
	return (pq.page + 1) * page_size() < pq.resultCount;
}

JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeLoadNextPage(JNIEnv *env, jclass cls,
		jobject userData)
{
	lock();
	if ((pq.page + 1) * page_size() < pq.resultCount) {
		pq.page++;
		pq_post(env, PQ_PAGE_LOADED, 0, userData);
	} else {
		pq_post(env, PQ_PAGE_FAILED, PQ_NO_RESULT, userData);
	}
	unlock();
}

/* Results are numbered over all pages; an empty result gives first 0, last -1. */
JNIEXPORT jint JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeGetCurrentPageFirstResultIndex(
		JNIEnv *env, jclass cls)
{
	return pq.page * page_size();
}

JNIEXPORT jint JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeGetCurrentPageLastResultIndex(
		JNIEnv *env, jclass cls)
{
	int last = (pq.page + 1) * page_size();
	return (last < pq.resultCount ? last : pq.resultCount) - 1;
}

JNIEXPORT jobject JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeGetResultAsPoiFavoriteInfo(
		JNIEnv *env, jclass cls, jint order)
{
	Poi *p;
	jobject r;
	lock();
	if (order < 0 || order >= pq.resultCount) {
		unlock();
		return NULL;
	}
	p = &pq.pois[pq.results[order]];
	r = new_obj(env, "com/ellaza/poiquery/PoiFavoriteInfo",
			"(IIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
			"Ljava/lang/String;IZFFILjava/lang/String;Ljava/lang/String;Ljava/lang/String;"
			"Ljava/lang/String;)V",
			0, p->x, p->y, p->x, p->y, (*env)->NewStringUTF(env, p->name),
			(*env)->NewStringUTF(env, p->address), NULL, NULL,
			(*env)->NewStringUTF(env, p->category), sqrt_int(dist2_poi(pq.results[order])),
			JNI_FALSE, 0.0, 0.0, 0, NULL, NULL, NULL, NULL);
	unlock();
	return r;
}

/* Names the point after the nearest POI. */
JNIEXPORT void JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeReverseGeocode(JNIEnv *env, jclass cls,
		jint x, jint y, jobject userData)
{
	int i;
	lock();
	pq.rgX = x;
	pq.rgY = y;
	pq.rgPoi = -1;
	for (i = 0; i < pq.poiCount; i++)
		if (pq.rgPoi < 0 || dist2(pq.pois[i].x, pq.pois[i].y, x, y)
				< dist2(pq.pois[pq.rgPoi].x, pq.pois[pq.rgPoi].y, x, y))
			pq.rgPoi = i;
	pq_post(env, PQ_RGEO_START, 0, userData);
	if (pq.rgPoi >= 0)
		pq_post(env, PQ_RGEO_DONE, 0, userData);
	else
		pq_post(env, PQ_RGEO_FAILED, PQ_NO_RESULT, userData);
	unlock();
}

/* The point itself, named "<nearest POI>附近", with that POI's address. */
JNIEXPORT jobject JNICALL Java_com_ellaza_poiquery_PoiQuery_nativeGetReverseGeocoderResult(
		JNIEnv *env, jclass cls)
{
	char name[512];
	Poi *p;
	jobject r;
	lock();
	if (pq.rgPoi < 0 || pq.rgPoi >= pq.poiCount) {
		unlock();
		return NULL;
	}
	p = &pq.pois[pq.rgPoi];
	snprintf(name, sizeof name, "%s附近", p->name);
	r = new_obj(env, "com/ellaza/mapdal/PoiFavorite",
			"(IIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;"
			"Ljava/lang/String;)V",
			0, pq.rgX, pq.rgY, pq.rgX, pq.rgY, (*env)->NewStringUTF(env, name),
			(*env)->NewStringUTF(env, p->address), NULL, NULL,
			(*env)->NewStringUTF(env, p->category));
	unlock();
	return r;
}

/* ------------------------------------------------------------------ the loop */

static void call_listener(JNIEnv *env, jobject listener, const char *name, const char *sig, ...)
{
	jclass c = (*env)->GetObjectClass(env, listener);
	jmethodID m = (*env)->GetMethodID(env, c, name, sig);
	va_list ap;
	if (m != NULL) {
		va_start(ap, sig);
		(*env)->CallVoidMethodV(env, listener, m, ap);
		va_end(ap);
	}
	(*env)->DeleteLocalRef(env, c);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
}

typedef struct {
	jobject listener;
	int cameraChanged, needsDisplay;
	Event *events;
	int eventCount;
} Pending;

/*
 * One engine tick (NativeEnv.run, every 20 ms on the main thread): hands the renderers' and the
 * search's queued callbacks to Java. They are taken out under the lock and called after it, so a
 * callback may call back into the engine.
 */
JNIEXPORT void JNICALL Java_com_ellaza_mapdal_NativeEnv_run(JNIEnv *env, jclass cls)
{
	Pending *pending = NULL;
	PoiEvent poiEvents[16];
	jobject poiCallback = NULL;
	int n = 0, i, j, poiCount;
	Renderer *r;

	lock();
	for (r = g_renderers; r != NULL; r = r->next)
		n++;
	if (n > 0)
		pending = calloc(n, sizeof(Pending));
	for (r = g_renderers, i = 0; r != NULL; r = r->next, i++) {
		pending[i].listener = (*env)->NewGlobalRef(env, r->listener);
		pending[i].cameraChanged = r->cameraChanged;
		pending[i].needsDisplay = r->needsDisplay;
		pending[i].events = r->events;
		pending[i].eventCount = r->eventCount;
		r->cameraChanged = 0;
		r->needsDisplay = 0;
		r->events = NULL;
		r->eventCount = r->eventSize = 0;
	}
	poiCount = pq.eventCount;
	memcpy(poiEvents, pq.events, sizeof(PoiEvent) * poiCount);
	pq.eventCount = 0;
	if (pq.callback != NULL)
		poiCallback = (*env)->NewGlobalRef(env, pq.callback);
	unlock();

	for (i = 0; i < n; i++) {
		Pending *p = &pending[i];
		for (j = 0; j < p->eventCount; j++) {
			Event *e = &p->events[j];
			if (e->type == EV_SELECTED)
				call_listener(env, p->listener, "onAnnotationSelected",
						"(Lcom/ellaza/map/Annotation;)V", e->anno);
			else if (e->type == EV_DESELECTED)
				call_listener(env, p->listener, "onAnnotationDeselected",
						"(Lcom/ellaza/map/Annotation;)V", e->anno);
			else
				call_listener(env, p->listener, "onAnnotationClicked",
						"(Lcom/ellaza/map/Annotation;I)V", e->anno, e->area);
			(*env)->DeleteGlobalRef(env, e->anno);
		}
		free(p->events);
		if (p->cameraChanged)
			call_listener(env, p->listener, "onCameraChanged", "(I)V", p->cameraChanged);
		if (p->needsDisplay || p->cameraChanged)
			call_listener(env, p->listener, "onNeedsDisplay", "()V");
		(*env)->DeleteGlobalRef(env, p->listener);
	}
	free(pending);

	for (i = 0; i < poiCount; i++) {
		if (poiCallback != NULL)
			call_listener(env, poiCallback, "onPoiQuery", "(IILjava/lang/Object;)V",
					poiEvents[i].event, poiEvents[i].error, poiEvents[i].userData);
		if (poiEvents[i].userData != NULL)
			(*env)->DeleteGlobalRef(env, poiEvents[i].userData);
	}
	if (poiCallback != NULL)
		(*env)->DeleteGlobalRef(env, poiCallback);
}

JNIEXPORT void JNICALL Java_com_ellaza_mapdal_NativeEnv_nativeCleanup(JNIEnv *env, jclass cls)
{
	lock();
	free(g.rootPath);
	free(g.appName);
	free(g.apkPath);
	free_res_files();
	g.rootPath = g.appName = g.apkPath = NULL;
	g.inited = 0;
	unlock();
}
