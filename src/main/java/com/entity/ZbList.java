/*
 * Holds a list response: a status flag, a message and a list of DataBean rows, each a flat record
 * of 28 String values. Nothing is parsed or validated, and the getters return stored references.
 * toString walks the whole structure: the outer toString prints the data list through the list's
 * own toString, which reaches each DataBean.toString.
 */
package com.entity;

import java.util.List;

public class ZbList
{
	private boolean status;
	private String msg;
	/**
	 * Stays null until setData is called; toString then prints data=null.
	 */
	private List<DataBean> data;
	
	public boolean isStatus()
	{
		return status;
	}
	public void setStatus(boolean status)
	{
		this.status = status;
	}
	public String getMsg()
	{
		return msg;
	}
	public void setMsg(String msg)
	{
		this.msg = msg;
	}
	/**
	 * Returns the stored list itself, so changes made through it show in this object and in
	 * toString.
	 */
	public List<DataBean> getData()
	{
		return data;
	}
	public void setData(List<DataBean> data)
	{
		this.data = data;
	}
	@Override
	public String toString()
	{
		// msg is quoted and data is not. With a non-null list, the standard list toString prints
		// each element's DataBean.toString inside brackets, for example data=[DataBean{r_id='1',
		// ...}].
		return "ZbList{" + "status=" + status + ", msg='" + msg + '\'' + ", data=" + data + '}';
	}
	/**
	 * Shares its simple name with TrainCourseDetail.DataBean but is a separate type without
	 * Parcelable support. Code that uses both must qualify them.
	 */
	public static class DataBean
	{
		
		private String r_id;
		private String room_id;
		private String zhubo_id;
		private String title_name;
		private String role_name;
		/**
		 * Counts and money amounts such as total_num and total_money are Strings, so arithmetic
		 * needs parsing and may meet null or non-numeric text.
		 */
		private String total_num;
		private String s_time;
		private String e_time;
		private String type;
		private String pwd;
		private String tui;
		private String pinbi;
		private String status;
		private String kind;
		private String total_money;
		private String activitytime;
		private String headerimg;
		private String nickname;
		private String zhubo_truename;
		/**
		 * buy, sign and addtime lack the private modifier, so any class in com.entity can read or
		 * write them directly as well as through their accessors.
		 */
		String buy;
		private String shoufei;
		private String live_shoufei;
		private String content;
		String sign,addtime;
		private String teacher_info;
		private String kid;
		private String img;
		
		public String getContent()
		{
			return content;
		}
		
		public void setContent(String content)
		{
			this.content = content;
		}
		
		public String getLive_shoufei()
		{
			return live_shoufei;
		}
		
		public void setLive_shoufei(String live_shoufei)
		{
			this.live_shoufei = live_shoufei;
		}
		
		public String getShoufei()
		{
			return shoufei;
		}
		
		public void setShoufei(String shoufei)
		{
			this.shoufei = shoufei;
		}
		
		public String getSign()
		{
			return sign;
		}
		
		public void setSign(String sign)
		{
			this.sign = sign;
		}
		
		public String getBuy()
		{
			return buy;
		}
		
		public void setBuy(String buy)
		{
			this.buy = buy;
		}
		
		public String getAddtime()
		{
			return addtime;
		}
		
		public void setAddtime(String addtime)
		{
			this.addtime = addtime;
		}
		
		public String getTeacher_info()
		{
			return teacher_info;
		}
		
		public void setTeacher_info(String teacher_info)
		{
			this.teacher_info = teacher_info;
		}
		
		public String getKid()
		{
			return kid;
		}
		
		public void setKid(String kid)
		{
			this.kid = kid;
		}
		
		public String getImg()
		{
			return img;
		}
		
		public void setImg(String img)
		{
			this.img = img;
		}
		
		public String getR_id()
		{
			return r_id;
		}
		
		public void setR_id(String r_id)
		{
			this.r_id = r_id;
		}
		
		public String getRoom_id()
		{
			return room_id;
		}
		
		public void setRoom_id(String room_id)
		{
			this.room_id = room_id;
		}
		
		public String getZhubo_id()
		{
			return zhubo_id;
		}
		
		public void setZhubo_id(String zhubo_id)
		{
			this.zhubo_id = zhubo_id;
		}
		
		public String getTitle_name()
		{
			return title_name;
		}
		
		public void setTitle_name(String title_name)
		{
			this.title_name = title_name;
		}
		
		public String getRole_name()
		{
			return role_name;
		}
		
		public void setRole_name(String role_name)
		{
			this.role_name = role_name;
		}
		
		public String getTotal_num()
		{
			return total_num;
		}
		
		public void setTotal_num(String total_num)
		{
			this.total_num = total_num;
		}
		
		public String getS_time()
		{
			return s_time;
		}
		
		public void setS_time(String s_time)
		{
			this.s_time = s_time;
		}
		
		public String getE_time()
		{
			return e_time;
		}
		
		public void setE_time(String e_time)
		{
			this.e_time = e_time;
		}
		
		public String getType()
		{
			return type;
		}
		
		public void setType(String type)
		{
			this.type = type;
		}
		
		public String getPwd()
		{
			return pwd;
		}
		
		public void setPwd(String pwd)
		{
			this.pwd = pwd;
		}
		
		public String getTui()
		{
			return tui;
		}
		
		public void setTui(String tui)
		{
			this.tui = tui;
		}
		
		public String getPinbi()
		{
			return pinbi;
		}
		
		public void setPinbi(String pinbi)
		{
			this.pinbi = pinbi;
		}
		
		/**
		 * This status is a String, unlike the boolean status of the enclosing ZbList.
		 */
		public String getStatus()
		{
			return status;
		}
		
		public void setStatus(String status)
		{
			this.status = status;
		}
		
		public String getKind()
		{
			return kind;
		}
		
		public void setKind(String kind)
		{
			this.kind = kind;
		}
		
		public String getTotal_money()
		{
			return total_money;
		}
		
		public void setTotal_money(String total_money)
		{
			this.total_money = total_money;
		}
		
		public String getActivitytime()
		{
			return activitytime;
		}
		
		public void setActivitytime(String activitytime)
		{
			this.activitytime = activitytime;
		}
		
		public String getHeaderimg()
		{
			return headerimg;
		}
		
		public void setHeaderimg(String headerimg)
		{
			this.headerimg = headerimg;
		}
		
		public String getNickname()
		{
			return nickname;
		}
		
		public void setNickname(String nickname)
		{
			this.nickname = nickname;
		}
		
		public String getZhubo_truename()
		{
			return zhubo_truename;
		}
		
		public void setZhubo_truename(String zhubo_truename)
		{
			this.zhubo_truename = zhubo_truename;
		}
		
		@Override
		public String toString()
		{
			// Prints all 28 fields in declaration order, each quoted; an unset field shows as
			// 'null', for example r_id='null'.
			return "DataBean{" + "r_id='" + r_id + '\'' + ", room_id='" + room_id + '\'' + ", zhubo_id='" + zhubo_id + '\'' + ", title_name='" + title_name + '\'' + ", role_name='" + role_name + '\'' + ", total_num='" + total_num + '\'' + ", s_time='" + s_time + '\'' + ", e_time='" + e_time + '\'' + ", type='" + type + '\'' + ", pwd='" + pwd + '\'' + ", tui='" + tui + '\'' + ", pinbi='" + pinbi + '\'' + ", status='" + status + '\'' + ", kind='" + kind + '\'' + ", total_money='" + total_money + '\'' + ", activitytime='" + activitytime + '\'' + ", headerimg='" + headerimg + '\'' + ", nickname='" + nickname + '\'' + ", zhubo_truename='" + zhubo_truename + '\'' + ", buy='" + buy + '\'' + ", shoufei='" + shoufei + '\'' + ", live_shoufei='" + live_shoufei + '\'' + ", content='" + content + '\'' + ", sign='" + sign + '\'' + ", addtime='" + addtime + '\'' + ", teacher_info='" + teacher_info + '\'' + ", kid='" + kid + '\'' + ", img='" + img + '\'' + '}';
		}
	}
}
