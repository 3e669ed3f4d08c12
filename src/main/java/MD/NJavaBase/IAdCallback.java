package MD.NJavaBase;

//广告加载回调
public interface IAdCallback{
    /**
     * AdLoader and BannerLoader post each of these callbacks to the UI thread before changing
     * state.
     */
    void  onLoad();     //加载成功
    void onReward();    //播放完毕
    void onClose();     //关闭
    void onError(String errCode);          //加载失败
}
