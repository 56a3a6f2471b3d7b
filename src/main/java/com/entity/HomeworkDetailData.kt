/*
 * Holds a homework's detail record as mutable nullable fields, most of them strings that default
 * to empty, plus lists of songs, students and works. Each Songs entry carries a list of Requires,
 * and each Requires may hold one Work; both of these types can be parcelled or Java-serialized.
 * Requires writes its fields in a fixed order and reads them back in the same order, with an int
 * flag before the optional Work.
 */
package com.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class HomeworkDetailData {

    var count:String?=""
    var hid:String?="" //作业ID
    var nickname:String?=""
    var point:String?="" //作业积分值
    var role:String?=""
    var speed:String?="" //课程节奏
    var star:String?="" //点赞数量
    var status:String?="" //表示作业状态
    var suggest:String?=""  //表示老师评价
    var type:String?="" //作业类型
    var yin:String?=""
    var h_status:String?=""
    var stime:String?="" //打卡开始时间
    var etime:String?="" //打卡结束时间
    var t_id:String?="" //老师用户id
    var surplus:String?=""
    var is_complete:String?="" //作业是否完成
    var student_count:String?=""
    var in_time:String?="" //作业创建时间
    var pinlun:String?="" //作业评论数量
    var not_complete:String?=""
    var flower:String?="" //作业鲜花数量
    var classify:String?=""
    /**
     * The JSON key "object" is a Kotlin keyword, so the property takes another name and the
     * annotation binds the key to it.
     */
    @SerializedName("object")
    var objectbean:String?=""
    /**
     * Typed Any?, so the value's shape is left to whatever is assigned, and readers have to check
     * its runtime type.
     */
    var jieduan: Any? = null
    var songs:ArrayList<Songs>? = ArrayList()
    var student:ArrayList<Student>? = ArrayList()
    var works:ArrayList<Works>? = ArrayList()

    class Songs{
        var lid:String?="" //曲目ID
        var list_name:String?="" //曲目名称
        var list_url:String?="" //曲目链接
        var list_url_music:String?=""
        var list_url_music2:String?=""
        var integral:String?="" //赠送积分数量
        var must_login:String?="" //需要登录
        var songs_img:String?="" //曲目封面图
        var zip:String?=""
        var completed:String?="" //表示学生客户端是否完成曲目
        var achieve:String?="" //表示学生客户端成绩
        var requires:ArrayList<Requires>? = ArrayList()
    }

    class Student{
        var nickname:String?="" //表示学生昵称
        var id:String?="" //表示学生ID
    }

    class Works{
        var wid:String?="" //作品ID
        var lid:String?="" //曲目ID
        var w_point:String?="" //作品得分
        var w_url:String?="" //作品链接
        var w_time:String?="" //作品完成时间
        var w_speed:String?="" //作品播放速度
    }

    class Requires(
        val accompany: String,
        val completed: String? = "",
        val id: String,
        val number: Int,
        val type: String,
        val work: Work?
    ): Parcelable, Serializable {
        /**
         * Reads in exactly the order writeToParcel writes: accompany, completed, id, number, type,
         * then the flag, so a change on one side must be mirrored on the other. The !! on
         * accompany, id and type throws if a null string comes back. A flag of 0 gives a null
         * work; any other value reads a Work.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt().takeIf { it != 0 }?.let { Work.createFromParcel(parcel) }
        ) {
        }

        /**
         * For a Requires whose work is null, the parcel holds five values and then 0; with a Work
         * it holds 1, then cover_plan and w_url.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accompany)
            parcel.writeString(completed)
            parcel.writeString(id)
            parcel.writeInt(number)
            parcel.writeString(type)
            // Presence flag followed by the work's own fields
            if (work != null) {
                parcel.writeInt(1)
                work.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Requires> {
            override fun createFromParcel(parcel: Parcel): Requires {
                return Requires(parcel)
            }

            override fun newArray(size: Int): Array<Requires?> {
                return arrayOfNulls(size)
            }
        }
    }

     data class Work(
        val cover_plan: String,
        val w_url: String
    ): Parcelable, Serializable {
        /**
         * Must read cover_plan and then w_url, the order writeToParcel below uses; reading a null
         * string throws.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cover_plan)
            parcel.writeString(w_url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Work> {
            override fun createFromParcel(parcel: Parcel): Work {
                return Work(parcel)
            }

            override fun newArray(size: Int): Array<Work?> {
                return arrayOfNulls(size)
            }
        }
    }

}
