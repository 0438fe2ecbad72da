/*
 * Mutable holder for a user's profile fields, all stored as Strings, with getters, setters and a
 * copy method that overwrites this instance from another. Values such as registtime,
 * recentcosttime and remainingdays stay unparsed, so any date or number handling belongs to
 * callers. Unlike SellInfo it is not Parcelable, so it cannot be put into an Intent as a
 * Parcelable.
 */
package cotton.lhb.bean;

public class User {
        private String id;
        private String userlogo;
        private String username;
        private String userphone;
        private String registtime;
        private String usertype;
        private String recentcosttime;
        private String area;
        private String memberstatus;
        /**
         * Kept as text; nothing here checks that it is numeric or keeps it consistent with
         * memberstatus.
         */
        private String remainingdays;

        /**
         * Copies all ten fields from user into this object, so an instance shared by several parts
         * of the app can be updated in place while their references stay valid. A null argument
         * throws NullPointerException at the first getter, before any field changes. A field added
         * to the class must also be copied here, or it keeps its old value.
         */
        public void copy(User user){
            this.setId(user.getId());
            this.setUserlogo(user.getUserlogo());
            this.setUsername(user.getUsername());
            this.setUserphone(user.getUserphone());
            this.setRegisttime(user.getRegisttime());
            this.setUsertype(user.getUsertype());
            this.setRecentcosttime(user.getRecentcosttime());
            this.setArea(user.getArea());
            this.setMemberstatus(user.getMemberstatus());
            this.setRemainingdays(user.getRemainingdays());
        }

        public String getRemainingdays() {
            return remainingdays;
        }

        public void setRemainingdays(String remainingdays) {
            this.remainingdays = remainingdays;
        }

        public String getMemberstatus() {
            return memberstatus;
        }

        public void setMemberstatus(String memberstatus) {
            this.memberstatus = memberstatus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getRegisttime() {
            return registtime;
        }

        public void setRegisttime(String registtime) {
            this.registtime = registtime;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getRecentcosttime() {
            return recentcosttime;
        }

        public void setRecentcosttime(String recentcosttime) {
            this.recentcosttime = recentcosttime;
        }

        public String getArea() { return area; }

        public void setArea(String area) { this.area = area; }
}
