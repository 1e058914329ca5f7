/*
 * Serves course data from the app's bundled assets and from fixed in-code tables. The two suspend
 * readers build an asset path from a numeric id, read the file on the IO dispatcher and parse it
 * with the shared Gson instance into a Result. getMapGroupData builds the course map and asks the
 * LearningRecordManager for each node's unlock flag at the moment of the call. Numeric root ids
 * link the parts: getRootId turns a text key into one, a map node carries one, and readRootJson
 * turns one into a file name.
 */
package com.privovio.android_littleschoollibrary.data

import android.content.Context
import com.privovio.android_littleschoollibrary.data.pojo.CoursePOJO
import com.privovio.android_littleschoollibrary.data.pojo.RootPOJO
import com.privovio.android_littleschoollibrary.entity.ChapterEntity
import com.privovio.android_littleschoollibrary.entity.MapGroup
import com.privovio.integration.R
import com.google.gson.Gson
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements LittleSchoolModel. The injected LearningRecordManager is used only by
 * getMapGroupData; the readers, getChapterList and getRootId do not touch it.
 */
class LittleSchoolRepository(private val learningRecordManager: LearningRecordManager):LittleSchoolModel {

    /**
     * Both readers share this one Gson instance. Gson keeps no per-call state, so parses running
     * at the same time on IO threads can use it together.
     */
    internal val gsonParser: Gson = Gson()

    /**
     * runCatching turns anything thrown while opening, reading or parsing into Result.failure, so
     * callers check the Result instead of catching exceptions. The file name comes straight from
     * the id; for example, rootId 44 opens "data/r44.json".
     */
    override suspend fun readRootJson(context: Context, rootId: Int): Result<RootPOJO> =  kotlin.runCatching {
        // Moves the blocking asset read and parse off the caller's dispatcher. The value of this
        // block becomes the success value of the Result.
        withContext(Dispatchers.IO){
            val inputStream: InputStream = context.assets.open("data/r$rootId.json")
            // use closes the reader, and with it the asset stream, whether readText finishes or
            // throws. The whole file is held in memory as one UTF-8 string before parsing starts.
            val json: String = inputStream.bufferedReader().use { it.readText() }
            // JSON that does not match RootPOJO throws here. runCatching then reports it as a
            // failure, just as it does a missing file.
            gsonParser.fromJson(json,RootPOJO::class.java)
        }
    }

    /**
     * A new list is built on every call, and each node's isNodeUnlocked is a snapshot of
     * learningRecordManager.getRootIsClicked taken then. To see updated unlock state, call this
     * again. All of those lookups run on the IO dispatcher.
     */
    override suspend fun getMapGroupData():List<MapGroup> = withContext(Dispatchers.IO){
        // The list holds 16 groups with 24 nodes in total; each group has one or two nodes. Each
        // node asks getRootIsClicked about its own rootId. The 24 rootIds are exactly the 24
        // values in getRootId's mapping. So a new course needs a node here, a key there and a
        // matching "data/r<id>.json" asset. Each group's second argument is 0, 1, 2 or 3: the
        // first three groups use 0, the next three 1, the next three 2, and the last seven 3.
        listOf(
            MapGroup(
                listOf(
                    MapGroup.CourseNode(
                        rootId = 1,
                        title = "理財小學堂",
                        croppedIconRes = R.drawable.icon_lesson_1,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(1)
                    )
                ) ,
                0
            ),

            MapGroup(
                listOf(
                    MapGroup.CourseNode(
                        rootId = 123,
                        title = "小資族 - 存下第一桶金必看",
                        croppedIconRes = R.drawable.icon_lesson_2,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(123)
                    )
                ) ,
                0
            ),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 120,
                    title = "懶人投資法 - 被動投資" ,
                    croppedIconRes = R.drawable.icon_leeson_3,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(120)
                )
            ), 0),

            MapGroup(
                listOf(
                    MapGroup.CourseNode(
                        rootId = 50,
                        title = "股票基本面",
                        croppedIconRes = R.drawable.icon_lesson_4,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(50)
                    )
                ) ,
                1
            ),


            MapGroup(
                listOf(
                    MapGroup.CourseNode(
                        rootId = 44,
                        title = "股票技術面",
                        croppedIconRes = R.drawable.icon_lesson_5,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(44)
                    ),
                    MapGroup.CourseNode(
                        rootId = 48,
                        title = "股票籌碼面",
                        croppedIconRes = R.drawable.icon_leeson_6,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(48)
                    )

                ) ,
                1
            ),


            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 71,
                    title =  "經濟指標入門",
                    croppedIconRes = R.drawable.icon_lesson_7,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(71)
                )
            ), 1),


            MapGroup(
                listOf(
                    MapGroup.CourseNode(
                        rootId = 64,
                        title = "債券小學堂",
                        croppedIconRes = R.drawable.icon_leeson_8,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(64)
                    ),
                    MapGroup.CourseNode(
                        rootId = 45,
                        title = "期貨小學堂",
                        croppedIconRes = R.drawable.icon_lesson_9,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(45)
                    )
                ) ,
                2
            ),

            MapGroup(
                listOf(
                    MapGroup.CourseNode(
                        rootId = 42,
                        title = "選擇權小學堂",
                        croppedIconRes = R.drawable.icon_lesson_10,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(42)
                    ),
                    MapGroup.CourseNode(
                        rootId = 53,
                        title = "權證小學堂",
                        croppedIconRes = R.drawable.icon_lesson_11,
                        isNodeUnlocked = learningRecordManager.getRootIsClicked(53)
                    )
                ),
                2
            ),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 43 ,
                    title = "基金小學堂",
                    croppedIconRes = R.drawable.icon_lesson_12,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(43)
                )
            ), 2),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 46,
                    title = "林恩如-簡單投資法",
                    croppedIconRes = R.drawable.icon_lesson_13,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(46)
                ),
                MapGroup.CourseNode(
                    rootId = 103,
                    title = "艾蜜莉-價值投資法",
                    croppedIconRes = R.drawable.icon_lesson_14,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(103)
                    )
            ), 3),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 10367,
                    title = "順流小畢-順勢做交易",
                    croppedIconRes = R.drawable.icon_lesson_15,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(10367)
                ),
                MapGroup.CourseNode(
                    rootId = 338,
                    title = "楊禮軒-領息存股術",
                    croppedIconRes = R.drawable.icon_lesson_16,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(338)
                )
            ), 3),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 248,
                    title = "溫國信-滾出雪球股",
                    croppedIconRes = R.drawable.icon_lesson_17,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(248)
                )
            ), 3),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 38,
                    title = "權證小哥的獨門秘訣",
                    croppedIconRes = R.drawable.icon_lesson_18,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(38)
                ),
                MapGroup.CourseNode(
                    rootId = 189,
                    title = "無聊詹-盤中警報器",
                    croppedIconRes = R.drawable.icon_lesson_19,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(189)
                )
            ), 3),

            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 341,
                    title = "丹尼爾-主流股操作法",
                    croppedIconRes = R.drawable.icon_lesson_20,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(341)
                ),
                MapGroup.CourseNode(
                    rootId = 10369,
                    title = "自由人-交易人生",
                    croppedIconRes = R.drawable.icon_lesson_21,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(10369)
                )
            ), 3),


            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 174,
                    title = "股市阿水-布林通道戰法",
                    croppedIconRes = R.drawable.icon_lesson_22,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(174)
                )
            ), 3),


            MapGroup(listOf(
                MapGroup.CourseNode(
                    rootId = 193,
                    title = "溫首盛-黃綠紅海撈術",
                    croppedIconRes = R.drawable.icon_lesson_23,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(193)
                ),
                MapGroup.CourseNode(
                    rootId = 252,
                    title = "喬治林-籌碼必殺技",
                    croppedIconRes = R.drawable.icon_lesson_24,
                    isNodeUnlocked = learningRecordManager.getRootIsClicked(252)
                )
            ), 3),

        )
    }



    /**
     * Not suspend and does no I/O, so it can be called from any thread. It returns a new four-item
     * list on every call. Its ids, 0 to 3, are the same set of values as the second MapGroup
     * argument in getMapGroupData.
     */
    override fun getChapterList():List<ChapterEntity>{
        return listOf(
            ChapterEntity(0,""),
            ChapterEntity(1,"股票投資分析"),
            ChapterEntity(2,"更多投資工具"),
            ChapterEntity(3,"理財達人心法")
        )
    }

    /**
     * Works the same way as readRootJson but reads course files with the "c" prefix and parses
     * them into CoursePOJO. For example, courseId 7 opens "data/c7.json". A missing file or bad
     * JSON comes back as Result.failure.
     */
    override suspend fun readUnitJson(context: Context, courseId: Int): Result<CoursePOJO> = kotlin.runCatching {
        withContext(Dispatchers.IO){
            val inputStream: InputStream = context.assets.open("data/c$courseId.json")
            // As in readRootJson, use closes the asset stream even if reading fails, and the full
            // text is read before Gson sees it.
            val json: String = inputStream.bufferedReader().use { it.readText() }
            gsonParser.fromJson(json,CoursePOJO::class.java)
        }
    }

    /**
     * Lives in the companion object, so it can be called as LittleSchoolRepository.getRootId(...)
     * without a repository instance or a LearningRecordManager.
     */
    companion object {
        /**
         * Looks up the exact key, case-sensitive, in a map that is rebuilt on every call. For
         * example, "technicals" gives 44, while "Technicals" or an unknown key gives -1. The value
         * -1 is not among the map's root ids, so check for it before passing the result on as a
         * root id.
         */
        fun getRootId(rootName: String): Int {
            // 建立一個不可變的 Map 來儲存映射關係
            val mapping = mapOf(
                "cmoney" to 1,           // 理財小學堂
                "權證" to 38,            // 權證小哥的獨門秘訣
                "optionbasic" to 42,     // 選擇權小學堂
                "ezfund" to 43,          // 基金小學堂
                "technicals" to 44,      // 股票技術面
                "futures" to 45,         // 期貨小學堂
                "njulin" to 46,          // 林恩如-簡單投資法
                "michelle" to 48,        // 股票籌碼面
                "0520" to 50,            // 股票基本面
                "moreknowledge103" to 53, // 權證小學堂
                "michelle2" to 64,       // 債券小學堂
                "economic" to 71,        // 經濟指標入門
                "emily" to 103,          // 艾蜜莉-價值投資法
                "passiveinvestment" to 120, // 懶人投資法 - 被動投資
                "firstgoldtips" to 123,  // 小資族 - 存下第一桶金必看
                "stockwater" to 174,     // 股市阿水-布林通道戰法
                "boringchan" to 189,      // 無聊詹-盤中警報器
                "wenygr" to 193,         //溫首盛 - 黃綠紅海撈術
                "arsin888" to 248,        // 滾出雪球股
                "gerogelin" to 252,        // 籌碼必殺技
                "ezlifeinstructor" to 338,  // 楊禮軒-領息存股術
                "daniel" to 341,            // 丹尼爾-主流股操作法
                "flowbee" to 10367,         // 順流小畢-順勢做交易
                "freeman" to 10369           // 自由人-交易人生
            )

            // 從映射中查找值，如果找不到則回傳 -1
            return mapping[rootName] ?: -1
        }
    }


}
