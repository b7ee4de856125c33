/*
 * Resumes the suspending DataMapper.map: it saves the result, flags label, and calls map again
 * with itself and a null first argument, so map carries on from the step that label records.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DataMapperContinuation extends BaseFunction {
   public Object result;
   public int label;
   public final DataMapper mapper;

   public DataMapperContinuation(DataMapper mapper, Continuation continuation) {
      super(continuation);
      this.mapper = mapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of label marks that map is being resumed with this result.
      this.label |= Integer.MIN_VALUE;
      return this.mapper.map(null, this);
   }
}
