/*
 * Static factories that hand back fixed content for the app's beans: one method parses an embedded
 * JSON document with Gson, and the others fill a list in a counted loop. Most loops set identical
 * field values on every bean; yuekeItemTeacherList varies its image and name by index. No state is
 * shared between the methods. Each call builds new objects and a new ArrayList, so a caller may
 * change what it gets back without affecting later calls.
 */
package com.syvotix.english.children.dummy;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.ComboBean;
import com.syvotix.english.children.bean.MycourseBean;
import com.syvotix.english.children.bean.QualityCourseBean;
import com.syvotix.english.children.bean.TeacherListBean;
import com.syvotix.english.children.bean.YuekeDateBean;
import com.syvotix.english.children.bean.YuekeItemTeacherBean;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MockService {
	/**
	 * Builds a fresh Gson and parses the literal below. Gson matches JSON keys to DataBean fields
	 * by name, drops keys that have no matching field, and throws at runtime if the literal stops
	 * being valid JSON. showList holds five word cards, each with an image path, a word and an
	 * audio path. pracList holds five three-choice questions that reuse the same image and audio
	 * paths.
	 */
	public static WordMemoryForCard.DataBean WordMemoryForCard_DataBean() {
		Gson gson = new Gson();
		String ss = "{\n" +
				"        \"showList\": [\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/d82a19d2-0b74-44a5-b536-5e679438ac3e.png\",\n" +
				"                \"word_text\": \"fox\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/407d0aaf-b104-4ac4-b8f9-588089806e6f.mp3\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/5617d247-e8ee-4f48-8e71-129032a61937.png\",\n" +
				"                \"word_text\": \"tiger\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/5e15c579-ad9e-4daf-a7ba-ccf5db08ba07.mp3\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/79bc98d2-7b6d-458b-ae66-c30122244f4e.png\",\n" +
				"                \"word_text\": \"goat\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/13e8680c-4528-420f-a0fd-198806f4e5da.mp3\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/2acb9f92-4119-4fba-a9d6-c0aac24b4dea.png\",\n" +
				"                \"word_text\": \"bird\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/2da0d2dc-2ee3-4bc1-8640-dcc61990f993.mp3\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/3340dc59-6fa3-4c5d-a25a-f416d9947467.png\",\n" +
				"                \"word_text\": \"panda\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/d8b36b3b-5e20-452d-a29a-25cd3c98995b.mp3\"\n" +
				"            }\n" +
				"        ],\n" +
				"        \"pracList\": [\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/d82a19d2-0b74-44a5-b536-5e679438ac3e.png\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/407d0aaf-b104-4ac4-b8f9-588089806e6f.mp3\",\n" +
				"                \"wordA\": \"tiger\",\n" +
				"                \"wordB\": \"123\",\n" +
				"                \"wordC\": \"fox\",\n" +
				"                \"rightOption\": 3,\n" +
				"                \"rightWord\": \"fox\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/5617d247-e8ee-4f48-8e71-129032a61937.png\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/5e15c579-ad9e-4daf-a7ba-ccf5db08ba07.mp3\",\n" +
				"                \"wordA\": \"fox\",\n" +
				"                \"wordB\": \"tiger\",\n" +
				"                \"wordC\": \"pig\",\n" +
				"                \"rightOption\": 2,\n" +
				"                \"rightWord\": \"tiger\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/79bc98d2-7b6d-458b-ae66-c30122244f4e.png\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/13e8680c-4528-420f-a0fd-198806f4e5da.mp3\",\n" +
				"                \"wordA\": \"goat\",\n" +
				"                \"wordB\": \"fox\",\n" +
				"                \"wordC\": \"tiger\",\n" +
				"                \"rightOption\": 1,\n" +
				"                \"rightWord\": \"goat\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/2acb9f92-4119-4fba-a9d6-c0aac24b4dea.png\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/2da0d2dc-2ee3-4bc1-8640-dcc61990f993.mp3\",\n" +
				"                \"wordA\": \"fox\",\n" +
				"                \"wordB\": \"bird\",\n" +
				"                \"wordC\": \"tiger\",\n" +
				"                \"rightOption\": 2,\n" +
				"                \"rightWord\": \"bird\"\n" +
				"            },\n" +
				"            {\n" +
				"                \"img_url\": \"/ChildEnglish//DailyCover/20180515/3340dc59-6fa3-4c5d-a25a-f416d9947467.png\",\n" +
				"                \"voice_url\": \"/ChildEnglish//DailyAudio/20180515/d8b36b3b-5e20-452d-a29a-25cd3c98995b.mp3\",\n" +
				"                \"wordA\": \"tiger\",\n" +
				"                \"wordB\": \"bird\",\n" +
				"                \"wordC\": \"panda\",\n" +
				"                \"rightOption\": 3,\n" +
				"                \"rightWord\": \"panda\"\n" +
				"            }\n" +
				"        ]\n" +
				"    }";
		// The anonymous TypeToken subclass captures the reflective Type that fromJson uses to pick
		// the class to build.
		Type type = new TypeToken<WordMemoryForCard.DataBean>() {
		}.getType();
		return gson.fromJson(ss,type);
	}
	/**
	 * Returns fifteen entries with the same week, date and time strings. Nothing depends on the
	 * loop index, so entries can only be told apart by their position in the list.
	 */
	public static List<YuekeDateBean> mockYuekeDate() {
		List<YuekeDateBean> data = new ArrayList<>();
		for (int i = 0; i < 15; i++) {
			YuekeDateBean db = new YuekeDateBean();
			db.setWeek("周一");
			db.setDate("2017/11/14");
			db.setTime("17:00-18:00");
			data.add(db);
		}
		return data;
	}
    /**
     * Returns three entries with only the tool field set; every other field stays as the bean's
     * constructor leaves it.
     */
    public static List<YuekeDateBean> mockYuekeTool() {
		List<YuekeDateBean> data = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			YuekeDateBean db=new YuekeDateBean();
			db.setTool("QQ");
			data.add(db);
		}
		return data;
	}
	/**
	 * Returns four teacher entries that share the same name, origin and long info text.
	 */
	public static List<TeacherListBean> mockTeacherList() {
		List<TeacherListBean> data = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			TeacherListBean tb = new TeacherListBean();
			tb.setName("YOYI");
		    tb.setFrom("来自：中国");
		    tb.setInfo("\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc\u6211\u662f\u8c01\uff0c\u6211\u6765\u81ea\u54ea\u91cc");
			data.add(tb);
		}
		return data;
	}
	/**
	 * Returns seven course entries with the same English title, Chinese title and age range.
	 */
	public static List<MycourseBean> mockMyCourse() {
		List<MycourseBean> data = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			MycourseBean mcb = new MycourseBean();
			mcb.setEtitle("Plugin Updates");
			mcb.setCtitle("插件更新");
			mcb.setAge("3-7岁");
			data.add(mcb);
		}
		return data;
	}
	/**
	 * Returns the same bean contents as mockMoreCourse, only with two entries instead of thirty.
	 * Change both methods together if the two lists should differ only in length.
	 */
	public static List<QualityCourseBean> mockQualityCourse() {
		List<QualityCourseBean> data = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			QualityCourseBean qcb = new QualityCourseBean();
			qcb.setEtitle("yang or lang");
			qcb.setCtitle("喜羊羊与灰太狼");
			qcb.setAge("3-7岁");
			qcb.setAim("让熊孩子能上天");
			data.add(qcb);
		}
		return data;
	}
	/**
	 * Returns thirty entries, enough for a list that must scroll. Their content is the same as the
	 * two entries from mockQualityCourse.
	 */
	public static List<QualityCourseBean> mockMoreCourse() {
		List<QualityCourseBean> data = new ArrayList<>();
		for (int i = 0; i < 30; i++) {
			QualityCourseBean qcb = new QualityCourseBean();
			qcb.setEtitle("yang or lang");
			qcb.setCtitle("喜羊羊与灰太狼");
			qcb.setAge("3-7岁");
			qcb.setAim("让熊孩子能上天");
			data.add(qcb);
		}
		return data;
	}
	/**
	 * Returns twelve items whose image resource and name depend on the index. The list therefore
	 * alternates between two images, and every name is unique.
	 */
	public static List<YuekeItemTeacherBean> yuekeItemTeacherList() {
		List<YuekeItemTeacherBean> data = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			YuekeItemTeacherBean qcb = new YuekeItemTeacherBean();
			// Parity picks the drawable. Indices 0, 2, …, 10 get icon_logo and odd indices get
			// class_img_women, so each image appears six times.
			if (i%2==0){
				qcb.setImg(R.drawable.icon_logo);
			}else {
				qcb.setImg(R.drawable.class_img_women);
			}
			// The name is the prefix with the index appended; for example, i = 5 gives "sdfsad5",
			// paired with the class_img_women image.
			qcb.setName("sdfsad"+i);
			data.add(qcb);
		}
		return data;
	}
	/**
	 * Returns fifteen combo entries with the same title, details, deadline, time and price. They
	 * also share one id, so a lookup by id cannot tell them apart.
	 */
	public static List<ComboBean> mockMycombo() {
		List<ComboBean> data = new ArrayList<>();
		for (int i = 0; i < 15; i++) {
			ComboBean db = new ComboBean();
			db.setTitle("国际套餐(月套餐)");
			db.setId("fkajfjkflka");
			db.setDetails("180节课");
			db.setDeadline("12个月");
			db.setTime("2017-11-24");
			db.setMoney("￥388888");
			data.add(db);
		}
		return data;
	}

}
