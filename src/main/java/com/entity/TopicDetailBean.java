/*
 * Holds a topic detail response as plain mutable state: a status flag and message, one
 * TopicDetailData with the topic's own fields, and a list of CommentData replies. No method
 * computes anything. Every getter returns the stored reference as is and every setter overwrites
 * it, so editing a returned list or nested object changes this instance too. The two nested
 * classes are static, so each can be created and filled on its own and then attached through
 * setData or setReply. Ints default to 0 and references to null until set.
 */
package com.entity;

import java.util.ArrayList;

public class TopicDetailBean
{
	private boolean status;
	private String msg;
	private TopicDetailData data;
	/**
	 * Stays null until setReply is called, so iterating getReply() on a fresh instance throws
	 * NullPointerException.
	 */
	private ArrayList<CommentData> reply;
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
	public TopicDetailData getData()
	{
		return data;
	}
	public void setData(TopicDetailData data)
	{
		this.data = data;
	}
	public ArrayList<CommentData> getReply()
	{
		return reply;
	}
	public void setReply(ArrayList<CommentData> reply)
	{
		this.reply = reply;
	}
	
	/**
	 * One reply entry. re_id, retz_id and re_fen are ints, while the other re_ values, including
	 * re_receiveid and re_userid, are Strings, so any conversion between them is left to the
	 * caller.
	 */
	public static class CommentData
	{
		private String headerimg;
		private String nickname;
		private int retz_id;
		private String re_receiveid, re_duixiang;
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
		public int getRe_id()
		{
			return re_id;
		}
		public void setRe_id(int re_id)
		{
			this.re_id = re_id;
		}
		public int getRetz_id()
		{
			return retz_id;
		}
		public void setRetz_id(int retz_id)
		{
			this.retz_id = retz_id;
		}
		public String getRe_receiveid()
		{
			return re_receiveid;
		}
		public void setRe_receiveid(String re_receiveid)
		{
			this.re_receiveid = re_receiveid;
		}
		public String getRe_duixiang()
		{
			return re_duixiang;
		}
		public void setRe_duixiang(String re_duixiang)
		{
			this.re_duixiang = re_duixiang;
		}
		public String getRe_userid()
		{
			return re_userid;
		}
		public void setRe_userid(String re_userid)
		{
			this.re_userid = re_userid;
		}
		public String getRe_content()
		{
			return re_content;
		}
		public void setRe_content(String re_content)
		{
			this.re_content = re_content;
		}
		public String getRe_time()
		{
			return re_time;
		}
		public void setRe_time(String re_time)
		{
			this.re_time = re_time;
		}
		public int getRe_fen()
		{
			return re_fen;
		}
		public void setRe_fen(int re_fen)
		{
			this.re_fen = re_fen;
		}
		/**
		 * These are the remaining fields behind the re_ accessors above. Java lets a method use a
		 * field declared later in the class, so where these fields sit does not change behavior.
		 */
		private String re_userid;
		private String re_content;
		private String re_time;
		private int re_fen;
		private int re_id;
		
	}
	
	
	/**
	 * Topic fields plus int code constants. A new instance has 0 in every int field, which matches
	 * none of the constant values below, so an unset field can be told apart from both states of
	 * each pair.
	 */
	public static class TopicDetailData
	{

        /**
         * Join codes use 1 for joined and 2 for not. Nothing in this class reads these values or
         * checks that a field holds one of them.
         */
        public static final int JOINED = 1;
        public static final int NO_JOINED = 2;

		private int tiezi_id;
		private int l_userid;
		private int l_type;
		private int l_tuijian;
		private int l_new;
		private int l_jinhua;
		private int l_pinbi;
		/**
		 * An int kept on its own: it is not derived from the size of the outer reply list, and
		 * setReply does not change it.
		 */
		private int reply_num;
		private String l_title;
		private String headerimg;
		private String nickname;
		private String l_content;
		private String l_addtime;
		private String l_video;
		private String l_photo;
		private String l_wadr;
		private String l_wtime;
		/**
		 * Stored as a String, unlike the int reply_num, so numeric use needs parsing.
		 */
		private String l_history_num;
		/**
		 * zan and zan_num are separate ints; setting one never updates the other.
		 */
		private int zan, zan_num;
		private int guanzhu;
		private String l_etime;
		private String baoming_list;
		private int baoming;
		/**
		 * getL_img hands back this same list, not a copy.
		 */
		private ArrayList<String> l_img;


		/**
		 * Praise and collect codes put the positive state at 2, whereas FOCUSED here and JOINED
		 * above put it at 1. For example, 1 equals FOCUSED but also NO_PRAISED, so compare with
		 * the named constant rather than a literal.
		 */
		public static final int PRAISED = 2;
        public static final int NO_PRAISED = 1;
        public static final int FOCUSED = 1;
        public static final int NO_FOCUSED = 2;
        public static final int COLLECTED = 2;
        public static final int NO_COLLECTED = 1;
        private int shoucang;
		public String getL_etime()
		{
			return l_etime;
		}
		public void setL_etime(String l_etime)
		{
			this.l_etime = l_etime;
		}
		public String getBaoming_list()
		{
			return baoming_list;
		}
		public void setBaoming_list(String baoming_list)
		{
			this.baoming_list = baoming_list;
		}
		public int getGuanzhu()
		{
			return guanzhu;
		}
		public void setGuanzhu(int guanzhu)
		{
			this.guanzhu = guanzhu;
		}
		public int getZan()
		{
			return zan;
		}
		public void setZan(int zan)
		{
			this.zan = zan;
		}
		public ArrayList<String> getL_img()
		{
			return l_img;
		}
		public void setL_img(ArrayList<String> l_img)
		{
			this.l_img = l_img;
		}
		public int getBaoming()
		{
			return baoming;
		}
		public void setBaoming(int baoming)
		{
			this.baoming = baoming;
		}
		public int getZan_num()
		{
			return zan_num;
		}
		public void setZan_num(int zan_num)
		{
			this.zan_num = zan_num;
		}
		public int getShoucang()
		{
			return shoucang;
		}
		public void setShoucang(int shoucang)
		{
			this.shoucang = shoucang;
		}
		public int getTiezi_id()
		{
			return tiezi_id;
		}
		public void setTiezi_id(int tiezi_id)
		{
			this.tiezi_id = tiezi_id;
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
		public int getL_userid()
		{
			return l_userid;
		}
		public void setL_userid(int l_userid)
		{
			this.l_userid = l_userid;
		}
		public int getL_type()
		{
			return l_type;
		}
		public void setL_type(int l_type)
		{
			this.l_type = l_type;
		}
		public int getL_tuijian()
		{
			return l_tuijian;
		}
		public void setL_tuijian(int l_tuijian)
		{
			this.l_tuijian = l_tuijian;
		}
		public int getL_new()
		{
			return l_new;
		}
		public void setL_new(int l_new)
		{
			this.l_new = l_new;
		}
		public int getL_jinhua()
		{
			return l_jinhua;
		}
		public void setL_jinhua(int l_jinhua)
		{
			this.l_jinhua = l_jinhua;
		}
		public int getL_pinbi()
		{
			return l_pinbi;
		}
		public void setL_pinbi(int l_pinbi)
		{
			this.l_pinbi = l_pinbi;
		}
		public int getReply_num()
		{
			return reply_num;
		}
		public void setReply_num(int reply_num)
		{
			this.reply_num = reply_num;
		}
		public String getL_title()
		{
			return l_title;
		}
		public void setL_title(String l_title)
		{
			this.l_title = l_title;
		}
		public String getL_content()
		{
			return l_content;
		}
		public void setL_content(String l_content)
		{
			this.l_content = l_content;
		}
		public String getL_addtime()
		{
			return l_addtime;
		}
		public void setL_addtime(String l_addtime)
		{
			this.l_addtime = l_addtime;
		}
		public String getL_video()
		{
			return l_video;
		}
		public void setL_video(String l_video)
		{
			this.l_video = l_video;
		}
		public String getL_photo()
		{
			return l_photo;
		}
		public void setL_photo(String l_photo)
		{
			this.l_photo = l_photo;
		}
		public String getL_wadr()
		{
			return l_wadr;
		}
		public void setL_wadr(String l_wadr)
		{
			this.l_wadr = l_wadr;
		}
		public String getL_wtime()
		{
			return l_wtime;
		}
		public void setL_wtime(String l_wtime)
		{
			this.l_wtime = l_wtime;
		}
		public String getL_history_num()
		{
			return l_history_num;
		}
		public void setL_history_num(String l_history_num)
		{
			this.l_history_num = l_history_num;
		}
		
		
	}
}
