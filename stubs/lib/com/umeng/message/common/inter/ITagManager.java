// Stand-in for Umeng push: result of a tag operation.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status;

        public Result(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "Result{status=" + status + "}";
        }
    }
}
