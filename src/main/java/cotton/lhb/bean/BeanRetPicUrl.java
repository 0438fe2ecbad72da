package cotton.lhb.bean;

/**
 * Reply of a file upload: the server path of the stored file.
 */
public class BeanRetPicUrl {
    private String picurl;

    public String getPicurl() {
        return picurl;
    }
}
