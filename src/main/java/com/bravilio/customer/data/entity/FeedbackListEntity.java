/*
 * Turns one feedback record, given as a string-keyed map, into a serializable holder: the sender's
 * email, phone and text are copied as strings, the send time is passed through DateUtil, and each
 * map in the "replay" list becomes a FeedbackListReplayEntity appended in list order. Getters and
 * setters then expose the fields, and getFeedbackListReplayList returns the live list rather than
 * a copy.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.DateUtil;
import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * @Description 意见反馈列表 entity
 */
public class FeedbackListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String send_email;//发送邮箱
	private String send_phone;//发送电话
	private String send_text;//发送内容
	private String send_time;//发送时间
	/**
	 * Created empty at declaration so analysisReplay can append without a null check, and a record
	 * with no replies still yields an empty, non-null list.
	 */
	private ArrayList<FeedbackListReplayEntity> feedbackListReplayList=new ArrayList<FeedbackListReplayEntity>();//回复列表
	public FeedbackListEntity() {
		
	}
	/**
	 * The map must not be null, since every field is read from it with map.get.
	 */
	public FeedbackListEntity(Map<String, Object> map) {
		this.send_email = EntityUtil.getStringValue(map.get("send_email"));
		this.send_phone = EntityUtil.getStringValue(map.get("send_phone"));
		this.send_text = EntityUtil.getStringValue(map.get("send_text"));
		// The raw value is first read as a string, then handed to DateUtil.getFormatDateTime with
		// the pattern yyyy-MM-dd HH:mm.
		this.send_time = DateUtil.getFormatDateTime(EntityUtil.getStringValue(map.get("send_time")), "yyyy-MM-dd HH:mm");
		// The "replay" value must be an ArrayList of maps or null; any other type makes this cast
		// throw a ClassCastException.
		ArrayList<Map<String, Object>> maparr=(ArrayList<Map<String, Object>>) map.get("replay");
		analysisReplay(maparr);
	}
	private void analysisReplay(ArrayList<Map<String, Object>> maparr) {
		if(maparr!=null){
			for(int i=0;i<maparr.size();i++){
				Map<String, Object> map=maparr.get(i);
				FeedbackListReplayEntity feedbackListReplayEntity=new FeedbackListReplayEntity(map);
				this.feedbackListReplayList.add(feedbackListReplayEntity);
			}
		}
	}
	public ArrayList<FeedbackListReplayEntity> getFeedbackListReplayList() {
		return feedbackListReplayList;
	}
	public void setFeedbackListReplayList(ArrayList<FeedbackListReplayEntity> feedbackListReplayList) {
		this.feedbackListReplayList = feedbackListReplayList;
	}
	public String getSend_email() {
		return send_email;
	}
	public void setSend_email(String send_email) {
		this.send_email = send_email;
	}
	public String getSend_phone() {
		return send_phone;
	}
	public void setSend_phone(String send_phone) {
		this.send_phone = send_phone;
	}
	public String getSend_text() {
		return send_text;
	}
	public void setSend_text(String send_text) {
		this.send_text = send_text;
	}
	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
}
