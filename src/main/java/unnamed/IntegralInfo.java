/*
 * Serializable record of a user's token, points, rank, level, nickname and several usage counters,
 * all held in public fields that are set directly. toString prints every field, the token
 * included, under the name IntegralInformationEntity, with the string fields quoted.
 */
package unnamed;

import java.io.Serializable;

/**
 * 用户详情，包含积分，排名，使用次数等.
 */
public final class IntegralInfo implements Serializable {
    
    public String token;
    
    public int points;
    
    public int rank;
    
    public int startTimes;
    
    public int level;
    
    public int sharedTimes;
    
    public int useSkillsTimes;
    
    public int updateWallPaperTimes;
    
    public int startLockTimes;
    
    public int feedBackTimes;
    
    public String nickName;
    
    /**
     * These are strings, kept alongside the int points and rank fields.
     */
    public String pointsUser;
    
    public String rankUser;
    
    @Override
    public final String toString() {
        return "IntegralInformationEntity{" +
               "token='" + token + '\'' +
               ", points=" + points +
               ", rank=" + rank +
               ", startTimes=" + startTimes +
               ", level=" + level +
               ", sharedTimes=" + sharedTimes +
               ", useSkillsTimes=" + useSkillsTimes +
               ", updateWallPaperTimes=" + updateWallPaperTimes +
               ", startLockTimes=" + startLockTimes +
               ", feedBackTimes=" + feedBackTimes +
               ", nickName='" + nickName + '\'' +
               ", pointsUser='" + pointsUser + '\'' +
               ", rankUser='" + rankUser + '\'' +
               '}';
    }
}
