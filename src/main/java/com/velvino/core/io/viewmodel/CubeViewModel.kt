/*
 * fetchCube runs the repository call on the IO dispatcher inside viewModelScope, then sets one of
 * the two LiveData values back on the main thread. safeApiCall turns anything thrown into
 * Result.Error, so for thrown errors the posted message is its fixed text. Calls still running are
 * dropped when the ViewModel is cleared.
 */
package com.velvino.core.io.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvino.core.config.model.CubeFeed
import com.velvino.core.io.DataRepository
import com.velvino.core.io.Result
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.io.utils.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the flip-cube feed. The feed arrives through cubeModel; a failed load posts its message
 * through showError instead.
 */
class CubeViewModel : ViewModel() {

    /**
     * Built from the shared Retrofit instance, so it uses its converters.
     */
    private val repository = DataRepository(RetrofitInstance.getRetrofitInstance().create(ApiService::class.java))

    private val _cubeModel = MutableLiveData<CubeFeed>()
    private val _showError = MutableLiveData<String>()

    val cubeModel: LiveData<CubeFeed>
        get() = _cubeModel

    val showError: LiveData<String>
        get() = _showError

    fun fetchCube(url: String?) {
        if (url.isNullOrEmpty()) {
            // Set synchronously, with no coroutine started and no request sent.
            _showError.value = "No cube feed configured"
            return
        }
        viewModelScope.launch {
            // withContext returns to viewModelScope's main dispatcher, so setting value directly
            // below is allowed; calling setValue from the IO thread would throw.
            val result = withContext(Dispatchers.IO) {
                safeApiCall({ repository.getCubeData(url) }, "Error in fetching the cube feed")
            }
            when (result) {
                is Result.Success -> _cubeModel.value = result.data
                is Result.Error -> _showError.value = result.exception.message
            }
        }
    }
}
