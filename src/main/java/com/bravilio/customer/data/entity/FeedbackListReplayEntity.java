/*
 * Holds one reply to a feedback message, filled from a map with the keys replay, replay_text and
 * replay_time; the time is passed through DateUtil.getFormatDateTime with the pattern yyyy-MM-dd
 * HH:mm.
 */
package com.bravilio.customer.data.entity;

import com.bravilio.customer.help.utils.DateUtil;
import com.bravilio.customer.help.utils.EntityUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 意见反馈回复 entity
 */
public class FeedbackListReplayEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String replay;//回复编号
	private String replay_text;//回复内容
	private String replay_time;//回复时间
	public FeedbackListReplayEntity() {
		
	}
	/**
	 * Called once per element of the parent's reply list, so a null element reaching here fails on
	 * the first map.get.
	 */
	public FeedbackListReplayEntity(Map<String, Object> map) {
		this.replay = EntityUtil.getStringValue(map.get("replay"));
		this.replay_text = EntityUtil.getStringValue(map.get("replay_text"));
		this.replay_time = DateUtil.getFormatDateTime(EntityUtil.getStringValue(map.get("replay_time")), "yyyy-MM-dd HH:mm");
	}
	public String getReplay() {
		return replay;
	}
	public void setReplay(String replay) {
		this.replay = replay;
	}
	public String getReplay_text() {
		return replay_text;
	}
	public void setReplay_text(String replay_text) {
		this.replay_text = replay_text;
	}
	public String getReplay_time() {
		return replay_time;
	}
	public void setReplay_time(String replay_time) {
		this.replay_time = replay_time;
	}
}
