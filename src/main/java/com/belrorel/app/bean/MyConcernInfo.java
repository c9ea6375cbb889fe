/*
 * Plain data holder for one followed PGC. Gson fills the public fields by name, and the
 * constructor sets all eight fields in one call for code that builds items directly.
 */
package com.belrorel.app.bean;

/**
 * FocusInfo 中关注的一个 PGC, 字段名即 json 的键
 */
public class MyConcernInfo {
    public String CreateTime;
    public String Introduce;
    public String PGCImage;
    public String PGCName;
    /**
     * ConcernHolder shows this count with a fixed suffix, e.g. 860 becomes "860 人关注".
     */
    public int FollowCount;
    public int LikesCount;
    public int PlayCount;
    public int PGCId;

    public MyConcernInfo(String createTime, String introduce, String pgcImage, String pgcName,
                         int followCount, int likesCount, int playCount, int pgcId) {
        CreateTime = createTime;
        Introduce = introduce;
        PGCImage = pgcImage;
        PGCName = pgcName;
        FollowCount = followCount;
        LikesCount = likesCount;
        PlayCount = playCount;
        PGCId = pgcId;
    }
}
