/*
 * Packs many unrelated roles into one class: kind picks the role, and every role keeps its
 * collaborators in the same five untyped slots, primary through quinary. Each constructor sets
 * kind and fills the slots in its own order, and each method casts the slots back to the types its
 * role expects. Calling a method on an instance built for another role therefore throws a
 * ClassCastException or reads the wrong object. Roles shown include a persisted topic-operation
 * queue, a timed-text cue timeline, a storefront result cache, messaging token requests, HTTP
 * header setup, transport event scheduling, and response handlers that branch on kind. The cache
 * methods synchronize on the instance, while the queue loader locks the deque itself.
 */
package messaging

import actions.CallbackAction
import aliases.AliasStore
import analytics.EventTracker
import analytics.TrackedEvent
import appcheck.TokenHook
import appcore.FirebaseAppInitializer
import backends.BackendLookup
import billing.ConnectionListener
import billing.ConnectionState
import billing.IdentityProvider
import billing.LabeledThreadFactory
import billing.ProductDetailsLoader
import cache.CacheDurations
import cache.CachePolicy
import cache.CacheSource
import cache.CachedValue
import callbacks.ScheduleCallback
import checks.Preconditions
import clock.TimeSource
import components.ComponentCreator
import components.QualifiedKey
import cues.TextCue
import cues.TextCueBuilder
import diagnostics.CacheSettings
import diagnostics.ClientConfig
import diagnostics.Diagnostics
import dispatch.EventScheduler
import app.dispatch.TaskDispatcher
import errors.ErrorRelay
import events.Encoding
import events.Transformer
import events.TransportEvent
import events.Urgency
import exec.InlineExecutor
import heartbeat.HeaderTask
import heartbeat.HeartbeatController
import heartbeat.HeartbeatSource
import helpers.ResultMapper
import inject.InstanceProvider
import installations.InstallationClient
import installations.InstallationSource
import interop.ComponentHandles
import listeners.ResultListener
import maps.MapFactory
import media.MediaUtil
import metadata.AppMetadata
import metadata.NetworkContinuation
import outcomes.Outcome
import pairs.KeyValue
import platform.PlatformChecks
import app.plugin.PluginDelegate
import provide.ValueProvider
import app.purchases.PurchaseTask
import rpc.CloudClient
import runners.ActionRunnable
import app.store.BlobStoreAccess
import store.StorefrontData
import store.StorefrontResponse
import subtitles.CueTimeline
import support.Dependency
import support.PurchaseCallbacks
import timing.TimeValues
import transport.DeliveryContext
import transport.EncodedBody
import transport.TransportEngine
import ttml.CueRegion
import ttml.RemovableTextSpan
import ttml.TimedTextNode

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair

import com.google.android.gms.internal.firebase_auth_api.b0_2
import com.google.android.gms.internal.firebase_auth_api.b2_2
import com.google.android.gms.internal.firebase_auth_api.c5_2
import com.google.android.gms.internal.firebase_auth_api.f9_2
import com.google.android.gms.internal.firebase_auth_api.j0_2
import com.google.android.gms.internal.firebase_auth_api.j9_2
import com.google.android.gms.internal.firebase_auth_api.j_2
import com.google.android.gms.internal.firebase_auth_api.k_2
import com.google.android.gms.internal.firebase_auth_api.l5_2
import com.google.android.gms.internal.firebase_auth_api.m1_2
import com.google.android.gms.internal.firebase_auth_api.n1_2
import com.google.android.gms.internal.firebase_auth_api.o1_2
import com.google.android.gms.internal.firebase_auth_api.q0_2
import com.google.android.gms.internal.firebase_auth_api.r0
import com.google.android.gms.internal.firebase_auth_api.r1_2
import com.google.android.gms.internal.firebase_auth_api.s4_2
import com.google.android.gms.internal.firebase_auth_api.x2_2
import com.google.android.gms.internal.firebase_auth_api.z1_2
import com.google.android.gms.internal.firebase_auth_api.z9_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuthRegistrar

import java.net.HttpURLConnection
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

class MessagingHelper : InstanceProvider, q0_2, CueTimeline, ComponentCreator, ConnectionListener {
    companion object {
        @JvmStatic
        fun runOnMainThread(helper: MessagingHelper, request: ResultListener, result: Outcome) {
            val task = CallbackAction(13, request, result)
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                task.invoke()
            } else {
                val handler = helper.quinary as Handler? ?: Handler(Looper.getMainLooper())
                handler.post(ActionRunnable(task, 4))
            }
        }

        /**
         * Records a sync-purchases result through the EventTracker in quinary, and sends nothing
         * when quinary is null. error_code is filled only when a response with a non-null status
         * is given, so a null response leaves both error fields null. response_time_millis comes
         * from Diagnostics.elapsedMillis between date and the current time.
         */
        @JvmStatic
        fun reportSyncResult(helper: MessagingHelper, response: StorefrontResponse?, date: Date) {
            (helper.quinary as EventTracker?)?.track(
                TrackedEvent.SYNC_PURCHASES_RESULT,
                BlobStoreAccess.toProperties(
                    MapFactory.of(
                        arrayOf(
                            KeyValue("error_code", response?.takeIf { it.status != null }?.status?.code()),
                            KeyValue("error_message", response?.status?.message()),
                            KeyValue("response_time_millis", TimeValues.wrap(Diagnostics.elapsedMillis(date, Date())))
                        )
                    )
                )
            )
        }

        /**
         * Builds a kind-9 queue helper and refills its deque from the string stored under the
         * preference key in secondary, split on the separator in tertiary. The deque is cleared
         * first so entries are not doubled, and the whole reload holds the deque's monitor. A
         * stored value without the separator, such as "a", is not loaded at all, while "a,,b"
         * loads "a" and "b" because empty pieces are skipped.
         */
        @JvmStatic
        fun loadQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): MessagingHelper {
            val helper = MessagingHelper(preferences, executor)
            synchronized(helper.quaternary as ArrayDeque<*>) {
                (helper.quaternary as ArrayDeque<*>).clear()
                val queue = (helper.primary as SharedPreferences).getString(helper.secondary as String, "")
                if (!TextUtils.isEmpty(queue) && queue!!.contains(helper.tertiary as String)) {
                    val pendingTasks = queue.split(helper.tertiary as String)
                    if (pendingTasks.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    pendingTasks.forEach { task ->
                        if (!TextUtils.isEmpty(task)) {
                            (helper.quaternary as ArrayDeque<String>).add(task)
                        }
                    }
                }
            }
            return helper
        }

        /**
         * Returns the task's own exception when there is one. Otherwise it returns a new
         * ExecutionException wrapping a RuntimeException, so callers always get a non-null
         * Exception.
         */
        @JvmStatic
        fun getTaskException(task: Task<*>): Exception {
            return task.exception ?: ExecutionException(RuntimeException("Unexpected Error"))
        }

        /**
         * Validates the parameters before building a kind-6 instance whose slots hold typeUrl,
         * value, keyMaterialType, outputPrefixType and idRequirement in that order. idRequirement
         * must be null exactly when outputPrefixType is l5_2.e. Either mismatch is passed to
         * ErrorRelay.fail and, if that call returns, yields null. A null typeUrl throws
         * NullPointerException at the !! check.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun createWithTypeUrl(
            typeUrl: String?,
            value: x2_2,
            keyMaterialType: c5_2,
            outputPrefixType: l5_2,
            idRequirement: Int?
        ): MessagingHelper? {
            return if (idRequirement != null && outputPrefixType == l5_2.e) {
                ErrorRelay.fail("Cannot set idRequirement for OutputPrefixType RAW")
                null
            } else if (idRequirement == null && outputPrefixType != l5_2.e) {
                ErrorRelay.fail("Cannot have null idRequirement unless OutputPrefixType is RAW")
                null
            } else {
                typeUrl!!.indices.forEach { i ->
                    val c = typeUrl[i]
                    // Accepts printable ASCII without space, '!' (0x21) through '~' (0x7E).
                    // "type.x/Key" passes, while a space (0x20) or 'é' throws with its position in
                    // the message.
                    if (c !in '!'..'~') {
                        throw GeneralSecurityException("typeURL $typeUrl contains non-ascii character at position $i")
                    }
                }
                MessagingHelper(typeUrl, value, keyMaterialType, outputPrefixType, idRequirement, 6)
            }
        }
    }

    // Selects which role this instance plays and how the slots below are interpreted
    val kind: Int
    /**
     * These slots change meaning with kind, and methods cast them back without checks. When a
     * constructor's assignment order changes, every cast for that role has to change with it.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var quinary: Any? = null

    /**
     * Kind 8 builds its own CloudClient in primary. It keeps the app initializer, installation
     * source, j_2 instance and app metadata, which sendRequest and isInstallationIdEnabled read
     * back.
     */
    constructor(context: Context, initializer: FirebaseAppInitializer, abtClient: InstallationSource, localCache: j_2, syncDispatcher: AppMetadata) {
        kind = 8
        primary = CloudClient(context, CloudClient.API, com.google.android.gms.common.api.b_2.N, com.google.android.gms.common.api.h_2.c)
        secondary = initializer
        tertiary = abtClient
        quaternary = localCache
        quinary = syncDispatcher
    }

    /**
     * Kind 4 puts the second k_2 in primary, where o() and its failure path report "No users.".
     * The first k_2 goes to quinary and only supplies caller.d to f9_2.x. versionString in
     * tertiary becomes the attribute added to the new z1_2 in o(), and the b0_2 in quaternary
     * receives failures from zza_2.
     */
    constructor(store: k_2, pendingConfirmationStore: k_2, caller: r1_2, versionString: String, stateStore: b0_2) {
        kind = 4
        primary = pendingConfirmationStore
        secondary = caller
        tertiary = versionString
        quaternary = stateStore
        quinary = store
    }

    /**
     * Kind 2 only null-checks the signer and does not store it, unlike kind 3. o() edits the o1_2
     * in secondary from the z1_2 request in primary, and zza_2 forwards failures to the callback
     * in quinary.
     */
    constructor(stateStore: b0_2, callback: q0_2, userManager: o1_2, userInfo: r1_2, request: z1_2, signer: f9_2) {
        kind = 2
        primary = request
        secondary = userManager
        tertiary = stateStore
        quaternary = userInfo
        quinary = callback
        Objects.requireNonNull(signer)
    }

    /**
     * Kind 3 keeps the signer in quinary because o() passes it on to f9_2.x. zza_2 forwards
     * failures to the callback in primary.
     */
    constructor(stateStore: b0_2, callback: q0_2, userInfo: r1_2, request: z1_2, signer: f9_2) {
        kind = 3
        primary = callback
        secondary = stateStore
        tertiary = userInfo
        quaternary = request
        Objects.requireNonNull(signer)
        quinary = signer
    }

    /**
     * Kind 5 sets up the header builder. secondary starts null and is created lazily by
     * addHeaders, and quinary, unset here, is sent as X-Firebase-Locale. For installationId "abc",
     * tertiary becomes "Android/Fallback/abc", and addHeaders extends it to
     * "Android/Fallback/abc/FirebaseCore-Android".
     */
    constructor(context: Context, initializer: FirebaseAppInitializer, installationId: String) {
        kind = 5
        Preconditions.checkNotNull(context)
        primary = context
        Preconditions.checkNotNull(initializer)
        quaternary = initializer
        tertiary = "Android/Fallback/$installationId"
    }

    /**
     * Kind 7 sets up the storefront cache. The CachedValue in tertiary starts with a null
     * timestamp, which CachePolicy.isExpired receives on the first shouldRefresh call. quinary is
     * compared with the current identity there and starts null.
     */
    constructor(state: CacheSource, userManager: IdentityProvider) {
        kind = 7
        val diagnosticsEntry = CacheSettings()
        val userChoice = CachedValue()
        userChoice.timestamp = null
        primary = state
        secondary = diagnosticsEntry
        tertiary = userChoice
        quaternary = userManager
    }

    /**
     * Kind 16 creates a Handler on the main looper and stores it in quinary, where runOnMainThread
     * finds it instead of creating a new one each time.
     */
    constructor(signer: ClientConfig, verifier: AliasStore, signerConfig: PluginDelegate, domainStore: j9_2) {
        kind = 16
        val handler = Handler(Looper.getMainLooper())
        primary = signer
        secondary = verifier
        tertiary = signerConfig
        quaternary = domainStore
        quinary = handler
    }

    /**
     * Kind 14 stores references to the five maps as given, so later changes made through the
     * caller's maps show up here.
     */
    constructor(sync: Map<*, *>, secrets: Map<*, *>, publicKey: Map<*, *>, signerConfig: Map<*, *>, verifier: Map<*, *>) {
        kind = 14
        primary = sync
        secondary = secrets
        tertiary = publicKey
        quaternary = signerConfig
        quinary = verifier
    }

    /**
     * Roles with no dedicated constructor rely on this one, including kind 6 from
     * createWithTypeUrl and the handler, component-factory and provider roles below. The caller
     * must put each object in the slot its methods cast.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, quinary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.quinary = quinary
    }

    /**
     * Kind 15 gets five empty HashMaps, and any other kind leaves every slot null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
                quaternary = HashMap<Any?, Any?>()
                quinary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 9 sets up the topic-operation queue. The preference key and the "," separator are fixed
     * here for loadQueue, and the deque in quaternary starts empty.
     */
    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        kind = 9
        quaternary = ArrayDeque<String>()
        primary = preferences
        secondary = "topic_operation_queue"
        tertiary = ","
        quinary = executor
    }

    /**
     * Kind 10 sets up the subtitle timeline. factory.collectEventTimes fills a TreeSet, which
     * sorts and removes duplicates, and the set is copied in order into the LongArray in
     * secondary. Event times 3000, 1000, 3000 become [1000, 3000], and nextEventIndex, eventTime
     * and eventCount rely on that ascending order.
     */
    constructor(factory: TimedTextNode, loader: HashMap<*, *>, fileSystem: HashMap<*, *>, options: HashMap<*, *>) {
        kind = 10
        primary = factory
        quaternary = fileSystem
        quinary = options
        // Wrapped read-only, so a write through tertiary throws UnsupportedOperationException; the
        // other two maps are kept as passed in.
        tertiary = Collections.unmodifiableMap(loader)
        val set = TreeSet<Long>()
        factory.collectEventTimes(set, false)
        val array = LongArray(set.size)
        var index = 0
        set.forEach { offset ->
            array[index++] = offset
        }
        secondary = array
    }

    /**
     * MediaUtil.searchCeiling gives an index into the sorted times. An index equal to the array
     * length means no event remains, and it is returned as -1 instead, so callers must check for
     * -1 before calling eventTime.
     */
    override fun nextEventIndex(time: Long): Int {
        val array = secondary as LongArray
        val index = MediaUtil.searchCeiling(array, time, false)
        return if (index < array.size) index else -1
    }

    /**
     * i must lie in 0 until eventCount(). Passing -1 from nextEventIndex throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun eventTime(i: Int): Long {
        return (secondary as LongArray)[i]
    }

    /**
     * Posts the result to the Handler in primary instead of acting on the calling thread. The
     * AtomicBoolean, callbacks and loader passed here are the same objects onDisconnected passes.
     */
    override fun onSetupFinished(h: ConnectionState) {
        (primary as Handler).post(
            PurchaseTask(
                secondary as AtomicBoolean,
                h,
                tertiary as PurchaseCallbacks,
                quaternary as ProductDetailsLoader,
                quinary as ArrayList<*>,
                1
            )
        )
    }

    /**
     * Builds the cues for time l in two passes. Image regions are decoded from Base64 strings in
     * the image map into bitmap cues. Text regions then have removable spans and extra whitespace
     * stripped and take their position from the region map. Image cues therefore come before text
     * cues in the result, and text cues follow the TreeMap's key order.
     */
    override fun cuesAt(l: Long): List<TextCue> {
        val handler = primary as TimedTextNode
        val current = handler.regionId
        val pendingSpans = ArrayList<Pair<Any, Any>>()
        handler.collectImageRegions(l, current, pendingSpans)

        val orderedSpans = TreeMap<Any, Any>()
        handler.collectText(l, false, current, orderedSpans)
        val handlerMap = tertiary as Map<Any?, Any?>
        val containerMap = quaternary as HashMap<Any?, Any?>
        val imageMap = quinary as HashMap<Any?, Any?>
        handler.applyStyles(l, handlerMap, containerMap, current, orderedSpans)

        val cueList = ArrayList<TextCue>()
        for (pair in pendingSpans) {
            // An image id missing from the map is skipped instead of failing the whole call.
            val encodedImage = imageMap[pair.second] as String? ?: continue
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes it cannot read, which yields a cue with a
            // null bitmap.
            val bytes = Base64.decode(encodedImage, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // The region id must exist in containerMap; a missing id makes this cast throw.
            val region = containerMap[pair.first] as CueRegion
            cueList.add(
                TextCue(
                    null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Int.MIN_VALUE, -Float.MAX_VALUE, region.width, region.height, false, Color.BLACK,
                    region.verticalType, 0.0f, 0
                )
            )
        }

        orderedSpans.forEach { (regionKey, pending) ->
            val cueBox = containerMap[regionKey] as CueRegion
            val baseCue = pending as TextCueBuilder

            // Strip removable spans, then normalize whitespace around line breaks
            val captionText = baseCue.text as SpannableStringBuilder
            // Removing a span shifts every later position. Each span's start and end are therefore
            // read just before its own removal, not all up front.
            val formattedChunks = captionText.getSpans(0, captionText.length, RemovableTextSpan::class.java)
            formattedChunks.forEach { encodedSpan ->
                captionText.replace(captionText.getSpanStart(encodedSpan), captionText.getSpanEnd(encodedSpan), "")
            }
            // For "a   b", the space at index 1 is followed by two more, so spaceLen is 2 and
            // delete(1, 3) leaves "a b". charIndex then steps past the surviving space.
            var charIndex = 0
            while (charIndex < captionText.length) {
                // Collapse runs of spaces into one
                if (captionText[charIndex] == ' ') {
                    val spaceIdxStart = charIndex + 1
                    var spaceIdx = spaceIdxStart
                    while (spaceIdx < captionText.length && captionText[spaceIdx] == ' ') {
                        spaceIdx++
                    }
                    val spaceLen = spaceIdx - spaceIdxStart
                    if (spaceLen > 0) {
                        captionText.delete(charIndex, charIndex + spaceLen)
                    }
                }
                charIndex++
            }
            // Drop a leading space
            if (captionText.isNotEmpty() && captionText[0] == ' ') {
                captionText.delete(0, 1)
            }

            // Runs after collapsing, so at most one space can follow a line break and one deletion
            // per break is enough. After a deletion, the next character slides into charIndex + 1
            // and is checked on the next step.
            charIndex = 0
            while (charIndex < captionText.length - 1) {
                // Drop spaces that follow line breaks
                if (captionText[charIndex] == '\n' && captionText[charIndex + 1] == ' ') {
                    captionText.delete(charIndex + 1, charIndex + 2)
                }
                charIndex++
            }
            // Drop a trailing space
            if (captionText.isNotEmpty() && captionText[captionText.length - 1] == ' ') {
                captionText.delete(captionText.length - 1, captionText.length)
            }
            // After deleting the space at charIndex, the '\n' slides into its place. Advancing
            // charIndex skips it safely, since a '\n' cannot start another match.
            charIndex = 0
            while (charIndex < captionText.length - 1) {
                // Drop spaces that precede line breaks
                if (captionText[charIndex] == ' ' && captionText[charIndex + 1] == '\n') {
                    captionText.delete(charIndex, charIndex + 1)
                }
                charIndex++
            }
            // Drop a trailing line break
            if (captionText.isNotEmpty() && captionText[captionText.length - 1] == '\n') {
                captionText.delete(captionText.length - 1, captionText.length)
            }

            // Position, size and text size come from the region found by the TreeMap key and
            // overwrite what the builder held.
            baseCue.line = cueBox.line
            baseCue.lineType = cueBox.lineType
            baseCue.lineAnchor = cueBox.lineAnchor
            baseCue.position = cueBox.position
            baseCue.size = cueBox.width
            baseCue.textSize = cueBox.textSize
            baseCue.textSizeType = cueBox.textSizeType
            baseCue.verticalType = cueBox.verticalType
            cueList.add(baseCue.build())
        }
        return cueList
    }

    /**
     * Forwards the five QualifiedKey slots in slot order, plus j, to the FirebaseAuthRegistrar
     * component lambda. Any slot that does not hold a QualifiedKey makes its cast throw.
     */
    override fun create(j: j_2): Any? {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            primary as QualifiedKey, secondary as QualifiedKey, tertiary as QualifiedKey, quaternary as QualifiedKey,
            quinary as QualifiedKey, j
        )
    }

    /**
     * Resolves all five providers on every call and builds a new EventScheduler each time, so
     * calls never share a scheduler. tertiary is a Dependency whose result must itself be a
     * Dependency, and each cast throws on a wrong type.
     */
    override fun get(): Any? {
        val executor = (primary as ValueProvider).get()
        executor as Executor

        val backends = (secondary as ValueProvider).get()
        backends as BackendLookup

        val workScheduler = (tertiary as Dependency).get()
        workScheduler as Dependency

        val eventClock = (quaternary as ValueProvider).get()
        eventClock as TimeSource

        val uptimeClock = (quinary as ValueProvider).get()
        uptimeClock as TimeSource

        return EventScheduler(executor, backends, workScheduler, eventClock, uptimeClock)
    }

    /**
     * Posts to the Handler in primary like onSetupFinished, but passes only the loader, flag and
     * callbacks; the ArrayList in quinary is not used here.
     */
    override fun onDisconnected() {
        (primary as Handler).post(
            TaskDispatcher(
                quaternary as ProductDetailsLoader,
                secondary as AtomicBoolean,
                tertiary as PurchaseCallbacks,
                6
            )
        )
    }

    /**
     * Counts distinct event times, since the TreeSet in the constructor merged duplicates.
     */
    override fun eventCount(): Int {
        return (secondary as LongArray).size
    }

    /**
     * Shares the instance lock with shouldRefresh. Returns the CachedValue's value cast to
     * StorefrontData, or null when it holds none.
     */
    @Synchronized
    fun getCachedResult(): StorefrontData? {
        return (tertiary as CachedValue).value as StorefrontData?
    }

    /**
     * A refresh is needed when CachePolicy.isExpired reports expiry for the stored timestamp and
     * settings, or when quinary differs from IdentityProvider.currentId(). quinary starts null, so
     * any non-null current id forces a refresh even with a fresh timestamp.
     */
    @Synchronized
    fun shouldRefresh(forceRefresh: Boolean): Boolean {
        val timestamp = (tertiary as CachedValue).timestamp as Date?
        return CachePolicy.isExpired(timestamp, forceRefresh, secondary as CacheSettings, CacheDurations.standard) ||
                (quinary as String?) != (quaternary as IdentityProvider).currentId()
    }

    /**
     * Reads the app's boolean manifest meta-data entry firebase_messaging_installation_id_enabled.
     * A missing entry, missing meta-data, null PackageManager or unknown package name all give
     * false. ensureActive runs before the initializer's context is read.
     */
    fun isInstallationIdEnabled(): Boolean {
        val initializer = secondary as FirebaseAppInitializer
        initializer.ensureActive()
        val context = initializer.context

        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val metaData = applicationInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled")
                }
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * The branch is chosen by kind, not by the response type. If the caller sends the other
     * response type, the cast of j0 to b2_2 or m1_2 throws.
     */
    override fun o(j0: j0_2) {
        when (kind) {
            2 -> {
                // For each of EMAIL, DISPLAY_NAME and PHOTO_URL, the name being in requester.i's
                // set clears the matching property of updatedUserInfo. Otherwise a non-null
                // request value replaces that property and a null leaves it as is.
                val updatedUserInfo = secondary as o1_2
                val updateResponse = j0 as b2_2
                val requester = primary as z1_2
                Preconditions.checkNotEmpty("EMAIL")
                val bitmask = requester.i as n1_2
                if (bitmask.a.contains("EMAIL")) {
                    updatedUserInfo.b = null
                } else {
                    val email = requester.d_3 as String?
                    email?.let { updatedUserInfo.b = it }
                }
                Preconditions.checkNotEmpty("DISPLAY_NAME")
                if (bitmask.a.contains("DISPLAY_NAME")) {
                    updatedUserInfo.d = null
                } else {
                    val displayName = requester.c as String?
                    displayName?.let { updatedUserInfo.d = it }
                }
                Preconditions.checkNotEmpty("PHOTO_URL")
                if (bitmask.a.contains("PHOTO_URL")) {
                    updatedUserInfo.e = null
                } else {
                    val photoUrl = requester.g as String?
                    photoUrl?.let { updatedUserInfo.e = it }
                }
                if (!TextUtils.isEmpty(requester.e as String?)) {
                    Preconditions.checkNotEmpty(Base64.encodeToString("redacted".toByteArray(), 0))
                }
                Preconditions.checkNotEmpty("delete_passkey")
                // The delete_passkey name in the same set replaces the passkey property with
                // s4_2.e after a null check; otherwise that property is left alone.
                if (bitmask.a.contains("delete_passkey")) {
                    val passkeys = s4_2.e
                    Preconditions.checkNotNull(passkeys)
                    updatedUserInfo.m = passkeys
                }
                // Response entries, or an empty list when absent, are copied into a new n1_2
                // stored on updatedUserInfo, so that property no longer refers to its earlier
                // object.
                val updateInfo = updateResponse.b
                val profiles = updateInfo?.a ?: ArrayList<Any?>()
                val metadata = n1_2()
                updatedUserInfo.f = metadata
                metadata.a.addAll(profiles)
                val authCallback = tertiary as b0_2
                val userAccount = quaternary as r1_2
                Preconditions.checkNotNull(userAccount)
                val metadataUserInfo = updateResponse.c
                val token = updateResponse.d
                // A new r1_2 is built only when both response values c and d are non-empty,
                // carrying userAccount.d over. Otherwise the existing userAccount is passed on
                // unchanged.
                val accessToken = if (!TextUtils.isEmpty(metadataUserInfo) && !TextUtils.isEmpty(token)) {
                    r1_2(token, metadataUserInfo, updateResponse.e, userAccount.d)
                } else {
                    userAccount
                }
                authCallback.n(accessToken, updatedUserInfo)
            }
            // Kind 3: an absent or empty user list reports "No users" to the callback in primary.
            // Otherwise only the first entry goes to f9_2.x, together with the stored state, user
            // info, request and signer.
            3 -> {
                val callback = primary as q0_2
                val infoManager = j0 as m1_2
                val info = infoManager.a.a
                if (info == null || info.isEmpty()) {
                    callback.zza_2("No users")
                } else {
                    val userManager = quinary as f9_2
                    val authCallback = secondary as b0_2
                    val currentInfo = tertiary as r1_2
                    val accountInfo = quaternary as z1_2
                    f9_2.x(authCallback, callback, info[0] as o1_2, currentInfo, accountInfo, userManager)
                }
            }
            else -> {
                val tokenStore = primary as k_2
                val accessInfo = j0 as m1_2
                val user = accessInfo.a.a
                if (user.isNullOrEmpty()) {
                    tokenStore.zza_2("No users.")
                } else {
                    val userManager = user[0] as o1_2
                    val accountInfo = z1_2()
                    val localId = (secondary as r1_2).b
                    Preconditions.checkNotEmpty(localId)
                    accountInfo.b = localId
                    val attribute = tertiary as String
                    Preconditions.checkNotEmpty(attribute)
                    (accountInfo.j as n1_2).a.add(attribute)
                    val caller = quinary as k_2
                    val authCallback = quaternary as b0_2
                    val currentInfo = secondary as r1_2
                    val attemptCount = caller.d
                    f9_2.x(authCallback, tokenStore, userManager, currentInfo, accountInfo, attemptCount)
                }
            }
        }
    }

    /**
     * When the installation-id flag is off, or AppMetadata.gmsVersionCode() is below 261200000,
     * the request goes through the j_2 in quaternary. That call uses the resolved sender id and an
     * empty Bundle, and ErrorRelay maps its result on an inline executor. Otherwise an
     * installation id is fetched and two NetworkContinuation steps are chained after it. idEnabled
     * is read once and used for both the branch and the call.
     */
    fun sendRequest(): Task<*> {
        val idEnabled = isInstallationIdEnabled()
        if (!idEnabled || (quinary as AppMetadata).gmsVersionCode() < 261200000) {
            return (quaternary as j_2)
                .s(
                    AppMetadata.resolveSenderId((quaternary as j_2).a as FirebaseAppInitializer),
                    Bundle(),
                    idEnabled
                )
                .continueWith(InlineExecutor(1), ErrorRelay(quaternary as j_2, 21))
        }
        // A new single-thread executor is created per call. Both continuation stages run on it in
        // order, and each NetworkContinuation also receives it along with this helper.
        val executor: ExecutorService = Executors.newSingleThreadExecutor(LabeledThreadFactory("Firebase-Messaging-Network-Io"))
        return ((tertiary as InstallationSource as InstallationClient).fetchId())
            .continueWithTask(executor, NetworkContinuation(this, executor, 1))
            .continueWithTask(executor, NetworkContinuation(this, executor, 0))
    }

    /**
     * Turns one event into a transport record stamped by both clocks, with the name in secondary
     * and the payload transformed by quaternary and paired with the encoding in tertiary. The work
     * is queued on the scheduler's executor with a fresh ScheduleCallback, so this method returns
     * before the record is handled.
     */
    fun buildRequest(event: TransportEvent) {
        val callback = ScheduleCallback()
        val publisher = quinary as TransportEngine
        val msg = primary as DeliveryContext
        val topic = secondary as String
        val messagesDao = quaternary as Transformer
        val eventsDao = tertiary as Encoding
        val scheduler = publisher.scheduler
        val contextBuilder = DeliveryContext.builder()
        contextBuilder.setBackendName(msg.backendName)
        // Priority is always DEFAULT whatever msg carried; only the backend name and extras are
        // copied.
        contextBuilder.priority = Urgency.DEFAULT
        contextBuilder.extras = msg.extras
        val clientLog = contextBuilder.build()
        val encodedLog = j_2()
        encodedLog.f = HashMap<Any?, Any?>()
        encodedLog.d_3 = publisher.eventClock.currentTime()
        encodedLog.e = publisher.uptimeClock.currentTime()
        encodedLog.a = topic
        // The transformer must return a ByteArray; any other result makes this cast throw before
        // anything is scheduled.
        encodedLog.c = EncodedBody(eventsDao, messagesDao.apply(event.payload) as ByteArray)
        encodedLog.b = null
        val record = encodedLog.j()
        scheduler.executor.execute(TaskDispatcher(scheduler, clientLog, callback, record))
    }

    /**
     * Adds package, certificate, language, version, locale, app id and heartbeat headers to the
     * connection. The r0 in secondary is built from the context on first use and reused
     * afterwards. Heartbeats are fetched with Tasks.await, so this call blocks its thread until
     * the background task ends. An ExecutionException or interruption is logged and leaves
     * X-Firebase-Client null.
     */
    fun addHeaders(connection: HttpURLConnection) {
        val initializer = quaternary as FirebaseAppInitializer
        // With tertiary "Android/Fallback/abc", this yields
        // "Android/Fallback/abc/FirebaseCore-Android".
        val clientLibraryVersion = (tertiary as String) + "/FirebaseCore-Android"
        if ((secondary as r0?) == null) {
            secondary = r0(primary as Context)
        }
        connection.setRequestProperty("X-Android-Package", (secondary as r0).b)
        connection.setRequestProperty("X-Android-Cert", (secondary as r0).c)
        connection.setRequestProperty("Accept-Language", z9_2.r())
        connection.setRequestProperty("X-Client-Version", clientLibraryVersion)
        connection.setRequestProperty("X-Firebase-Locale", quinary as String?)

        initializer.ensureActive()
        connection.setRequestProperty("X-Firebase-GMPID", initializer.options.appId)
        val provider = initializer.component(ComponentHandles::class.java) as ComponentHandles?
        var heartbeats: String? = null
        if (provider != null) {
            val source = provider.heartbeatProvider.get() as HeartbeatSource?
            if (source != null) {
                try {
                    val controller = source as HeartbeatController
                    heartbeats = Tasks.await(
                        if (!PlatformChecks.isAvailable(controller.environment)) {
                            Tasks.forResult("")
                        } else {
                            Tasks.call(controller.backgroundExecutor, HeaderTask(controller, 0))
                        }
                    )
                } catch (e: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: ${e.message}")
                    heartbeats = null
                } catch (e: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: ${e.message}")
                    heartbeats = null
                }
            }
        }
        connection.setRequestProperty("X-Firebase-Client", heartbeats)

        val interopHandles = initializer.component(ComponentHandles::class.java) as ComponentHandles?
        if (interopHandles == null || interopHandles.appCheckProvider.get() == null) {
            if (!TextUtils.isEmpty(null)) {
                connection.setRequestProperty("X-Firebase-AppCheck", null)
            }
            quinary = null
            return
        }
        // Reached only when interop handles exist and their app-check provider returns a non-null
        // value.
        TokenHook.fire()
    }

    /**
     * Forwards a failure message by kind. Kind 2 sends it to the callback in quinary and kind 3 to
     * the callback in primary. Any other kind converts it with ResultMapper.statusFor and passes
     * it to the b0_2 in quaternary, where kind 4 puts one.
     */
    override fun zza_2(s: String) {
        when (kind) {
            2 -> (quinary as q0_2).zza_2(s)
            3 -> (primary as q0_2).zza_2(s)
            else -> (quaternary as b0_2).a(ResultMapper.statusFor(s))
        }
    }
}
