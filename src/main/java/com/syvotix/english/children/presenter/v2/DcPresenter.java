/*
 * Wraps the word-learning endpoints. A type list needs no parameters, and per-type requests each
 * send the word type ID WTID with an Action name. A closing call also reports the learning mode
 * and the time used. Each method builds a fresh map and selects the matching mApiService method,
 * then passes it with the caller's observer to the inherited subscribe, so results arrive through
 * NetObserver. Nothing in this class keeps state between calls or enforces an order among them.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.v2.WordEndLearn;
import com.syvotix.english.children.bean.v2.WordList;
import com.syvotix.english.children.bean.v2.WordMemoryForCard;
import com.syvotix.english.children.bean.v2.WordMemoryForTurn;
import com.syvotix.english.children.bean.v2.WordRecognitionForCard;
import com.syvotix.english.children.bean.v2.WordRecognitionForColor;
import com.syvotix.english.children.bean.v2.WordTypeInfo;
import com.syvotix.english.children.bean.v2.WordTypeList;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: 单词
 */
public class DcPresenter<V extends IView> extends BasePresenter<V> {

  public DcPresenter(@NonNull V view) {
    // BasePresenter receives the view and fixed base URL and supplies the mApiService used by
    // every method here.
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * [V2]获取单词类型列表
   */
  public void getWordTypeList(NetObserver<WordTypeList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordTypeList");
    subscribe(mApiService.getWordTypeList(maps), observer);
  }

  /**
   * [V2]获取单词类型详细信息
   */
  public void getWordTypeInfo(int wtid, NetObserver<WordTypeInfo> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordTypeInfo");
    // The word type ID is turned into text by concatenation; for example 7 becomes "7". The
    // remaining per-type calls do the same.
    maps.put("WTID", wtid + "");
    subscribe(mApiService.getWordTypeInfo(maps), observer);
  }

  /**
   * [V2]获取某单词类型下的单词列表
   */
  public void getWordList(int wtid, NetObserver<WordList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordList");
    maps.put("WTID", wtid + "");
    subscribe(mApiService.getWordList(maps), observer);
  }

  /**
   * [V2]单词记忆 卡片记忆
   */
  public void getWordMemoryForCard(int wtid, NetObserver<WordMemoryForCard> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordMemoryForCard");
    // Card memory and the option memory call below send the same parameters. They differ only in
    // the Action name and the service method.
    maps.put("WTID", wtid + "");
    subscribe(mApiService.getWordMemoryForCard(maps), observer);
  }

  /**
   * [V2]单词记忆 09-进入选项记忆
   */
  public void getWordMemoryForTurn(int wtid, NetObserver<WordMemoryForTurn> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordMemoryForTurn");
    maps.put("WTID", wtid + "");
    subscribe(mApiService.getWordMemoryForTurn(maps), observer);
  }

  /**
   * [V2]单词识记 卡片识记
   */
  public void getWordRecognitionForCard(int wtid, NetObserver<WordRecognitionForCard> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordRecognitionForCard");
    // In the two recognition calls, only the Action string and the service method decide which
    // exercise the server returns.
    maps.put("WTID", wtid + "");
    subscribe(mApiService.getWordRecognitionForCard(maps), observer);
  }

  /**
   * [V2]单词识记 09-消消乐
   */
  public void getWordRecognitionForColor(int wtid, NetObserver<WordRecognitionForColor> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordRecognitionForColor");
    maps.put("WTID", wtid + "");
    subscribe(mApiService.getWordRecognitionForColor(maps), observer);
  }

  /**
   * [V2]单词记忆 单词学习结束
   */
  public void getWordEndLearn(int wtid, int wlType, int useTime, NetObserver<WordEndLearn> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_WordEndLearn");
    maps.put("WTID", wtid + "");
    // WLType and UseTime are sent exactly as given. No unit or range is checked here, so negative
    // or zero values reach the server.
    maps.put("WLType", wlType + "");
    maps.put("UseTime", useTime + "");
    subscribe(mApiService.getWordEndLearn(maps), observer);
  }

}
